/*
 * Builds a view port stub from a WS-Addressing endpoint reference. The reference's address becomes
 * the stub's URL through the inherited URL overload. That address and the reference properties are
 * then stored on the stub as addressing headers.
 */
package org.cytato.contentmanagement.viewmanager.stubs.service;

public class ViewServiceAddressingLocator extends org.cytato.contentmanagement.viewmanager.stubs.service.ViewServiceLocator implements org.cytato.contentmanagement.viewmanager.stubs.service.ViewServiceAddressing {
    @Override
    public org.cytato.contentmanagement.viewmanager.stubs.ViewPortType getViewPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        org.apache.axis.message.addressing.AttributedURI uri = epr.getAddress();
        // A reference without an address cannot become a URL, so it fails here as a
        // ServiceException.
        if (uri == null) {
            throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        }
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(uri.toString());
        }
        catch (java.net.MalformedURLException e) {
            // Wrapping the malformed-URL error means callers only have to handle ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        org.cytato.contentmanagement.viewmanager.stubs.ViewPortType _stub =
                getViewPortTypePort(endpoint);
        // The headers are set only when the URL overload returned a stub; a null stub is passed
        // back unchanged.
        if (_stub != null) {
            org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
            headers.setTo(uri);
            headers.setReferenceProperties(epr.getProperties());
            ((javax.xml.rpc.Stub) _stub)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }
        return _stub;
    }
}
