/*
 * Resolves an endpoint reference to an IC port by parsing its address into a URL, getting the port
 * through the inherited URL lookup, and storing the reference's addressing headers on that stub.
 */
package org.cytato.informationsystem.collector.stubs;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;

/** Entry WS-Addressing Locator class. */
public class EntryAddressingLocator extends EntryLocator implements EntryAddressing {

	public EntryAddressingLocator() {
		super();
	}

	@Override
	public org.cytato.informationsystem.collector.stubs.EntryPortType getIC(EndpointReferenceType epr)
			throws javax.xml.rpc.ServiceException {
		AttributedURI address = epr.getAddress();
        // An address is required; a null epr instead fails with NullPointerException on the line
        // above.
        if (address == null)
            throw new ServiceException("No address in EndpointReference");

        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(address.toString());
        } catch (java.net.MalformedURLException e) {
            // Wrapping keeps the declared ServiceException as the only checked failure.
            throw new ServiceException(e);
        }

        org.cytato.informationsystem.collector.stubs.EntryPortType _stub = getIC(endpoint);
        // Headers are attached only to a non-null port; a null result is returned as is.
        if (_stub != null) {
            AddressingHeaders headers = new AddressingHeaders();
            headers.setTo(address);
            headers.setReferenceProperties(epr.getProperties());
            ((Stub)_stub)._setProperty(
                        "org.apache.axis.message.addressing.SHARED_HEADERS",
                        headers);
        }
        return _stub;
    }
}
