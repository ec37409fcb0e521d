/*
 * Declares lookups for the Sink port: its default address, the port at that address, or the port
 * at a given URL.
 */
package org.cytato.informationsystem.collector.stubs;

import javax.xml.rpc.Service;

/**
 * Allow for XML Resource publication <br>
 */
public interface Sink extends Service {
	public java.lang.String getSinkAddress();

	public org.cytato.informationsystem.collector.stubs.SinkPortType getSink()
			throws javax.xml.rpc.ServiceException;

	public org.cytato.informationsystem.collector.stubs.SinkPortType getSink(
			java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
