/*
 * Turns a WS-Addressing endpoint reference into a delta list management provider stub. The
 * reference's address becomes a URL for the inherited URL-based lookup. The returned stub then
 * gets addressing headers holding that address and the reference's properties, set under the
 * stub's shared-headers property.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import org.apache.axis.message.addressing.AddressingHeaders;
import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.indexmanagement.fulltextindexmanagement.stubs.DeltaListManagementProviderPortType;

public class DeltaListManagementProviderServiceAddressingLocator extends DeltaListManagementProviderServiceLocator implements DeltaListManagementProviderServiceAddressing {

    @Override
    public DeltaListManagementProviderPortType getDeltaListManagementProviderPortTypePort(EndpointReferenceType eprt) throws ServiceException {
    	URL endpoint;
        AttributedURI address = eprt.getAddress();
        // A reference without an address cannot be resolved, so this fails with a ServiceException
        // before toString would throw a NullPointerException.
        if (address == null) {
            throw new ServiceException("No address in EndpointReference");
        }
        try {
        	endpoint = new URL(address.toString());
        } catch (MalformedURLException ex) {
            // Wrapping the malformed-URL error means callers handle only ServiceException.
            throw new javax.xml.rpc.ServiceException(ex);
        }
        DeltaListManagementProviderPortType stub = getDeltaListManagementProviderPortTypePort(endpoint);
        // If the inherited lookup yields no stub, header setup is skipped and null is returned.
        if (stub != null) {
            AddressingHeaders hdrs = new AddressingHeaders();
            hdrs.setTo(address);
            hdrs.setReferenceProperties(eprt.getProperties());
            ((Stub) stub)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", hdrs);
        }
        return stub;
    }
}
