package org.cytato.informationsystem.collector.stubs;

import javax.xml.rpc.Service;

/**
 * A set of ports to be used by the IC for the resources mgmt. <br>
 */
public interface Entry extends Service {

	/**
	 * Address used when a stub is requested without a URL.
	 */
	public java.lang.String getICAddress();

	public org.cytato.informationsystem.collector.stubs.EntryPortType getIC()
			throws javax.xml.rpc.ServiceException;

	/**
	 * Binds the stub to the given URL instead; EntryAddressingLocator calls this after turning an
	 * endpoint reference into a URL.
	 */
	public org.cytato.informationsystem.collector.stubs.EntryPortType getIC(
			java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
