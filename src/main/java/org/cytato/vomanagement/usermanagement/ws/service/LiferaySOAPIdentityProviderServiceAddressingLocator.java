/*
 * Turns a WS-Addressing endpoint reference into an identity provider port proxy. The reference's
 * address becomes the target URL, and the inherited locator builds the stub from it. The same
 * address and the reference properties are then attached to the stub as shared addressing headers.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public class LiferaySOAPIdentityProviderServiceAddressingLocator extends org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPIdentityProviderServiceLocator implements org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPIdentityProviderServiceAddressing {

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        org.apache.axis.message.addressing.AttributedURI addr = epr.getAddress();
        // An endpoint reference without an address cannot become a URL, so the lookup stops here
        // with a ServiceException.
        if ( addr == null ) {
            throw new javax.xml.rpc.ServiceException("No address in EndpointReference");
        } else {
            try {
                endpoint = new java.net.URL(addr.toString());
            } catch (java.net.MalformedURLException e) {
                throw new javax.xml.rpc.ServiceException(e);
            }
        }

        org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType port = getLiferaySOAPIdentityProviderPortTypePort(endpoint);
        // The inherited URL lookup returns null when building the stub raises an AxisFault, and
        // that null is returned as it is, with no headers set.
        if( port != null ) { 
          org.apache.axis.message.addressing.AddressingHeaders headers = new org.apache.axis.message.addressing.AddressingHeaders();
          headers.setTo(addr);
          headers.setReferenceProperties(epr.getProperties());
          ((javax.xml.rpc.Stub)port)._setProperty("org.apache.axis.message.addressing.SHARED_HEADERS", headers);
        }

        return port;
    }

}
