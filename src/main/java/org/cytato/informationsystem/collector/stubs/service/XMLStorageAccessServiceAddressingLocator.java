/*
 * Resolves an endpoint reference to the XML storage port: its address is parsed into a URL, the
 * inherited URL lookup supplies the port, and the reference's To address and reference properties
 * are set on the stub as shared headers.
 */
package org.cytato.informationsystem.collector.stubs.service;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.informationsystem.collector.stubs.XMLStorageAccessPortType;

/** XMLStorageAccess WS-Addressing Locator class. */
public class XMLStorageAccessServiceAddressingLocator extends XMLStorageAccessServiceLocator implements XMLStorageAccessServiceAddressing {

	public XMLStorageAccessServiceAddressingLocator() {
		super();
	}

	@Override
	public org.cytato.informationsystem.collector.stubs.XMLStorageAccessPortType getXMLStorageAccessPortTypePort(
			EndpointReferenceType epr)
			throws javax.xml.rpc.ServiceException {
		AttributedURI address = epr.getAddress();
		// Without an address nothing can be located, so this fails before any URL work.
		if (address == null)
			throw new ServiceException("No address in EndpointReference");

		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(address.toString());
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException(e);
		}

		XMLStorageAccessPortType _stub = getXMLStorageAccessPortTypePort(endpoint);
		// A null port from the URL lookup is returned as is, without headers.
		if (_stub != null) {
			AddressingHeaders headers = new AddressingHeaders();
			headers.setTo(address);
			headers.setReferenceProperties(epr.getProperties());
			((Stub) _stub)._setProperty(
					"org.apache.axis.message.addressing.SHARED_HEADERS", headers);
		}
		return _stub;
	}
}
