/*
 * Resolves an endpoint reference to the XQuery port by parsing its address into a URL, fetching
 * the port through the inherited URL lookup, and placing the reference's To address and reference
 * properties on the stub as shared headers.
 */
package org.cytato.informationsystem.collector.stubs.service;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.informationsystem.collector.stubs.XQueryAccessPortType;

/** XQueryAccess WS-Addressing Locator class. */
public class XQueryAccessServiceAddressingLocator extends XQueryAccessServiceLocator 
implements XQueryAccessServiceAddressing {

	public XQueryAccessServiceAddressingLocator() {
		super();
	}

	@Override
	public org.cytato.informationsystem.collector.stubs.XQueryAccessPortType getXQueryAccessPortTypePort(
			EndpointReferenceType epr)
			throws javax.xml.rpc.ServiceException {
		AttributedURI address = epr.getAddress();
		if (address == null)
			throw new ServiceException("No address in EndpointReference");

		java.net.URL endpoint;
		try {
			// The address text must form a valid URL, for example it needs a known protocol;
			// otherwise the MalformedURLException is rethrown as ServiceException.
			endpoint = new java.net.URL(address.toString());
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException(e);
		}

		XQueryAccessPortType _stub = getXQueryAccessPortTypePort(endpoint);
		if (_stub != null) {
			AddressingHeaders headers = new AddressingHeaders();
			headers.setTo(address);
			headers.setReferenceProperties(epr.getProperties());
			((Stub) _stub)._setProperty(
					"org.apache.axis.message.addressing.SHARED_HEADERS", headers);
		}
		// May be null when the URL lookup returned null.
		return _stub;
	}
}
