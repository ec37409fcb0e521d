/*
 * Adds to the identity provider service a lookup that builds the port proxy from a WS-Addressing
 * endpoint reference rather than a plain URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPIdentityProviderServiceAddressing extends org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPIdentityProviderService {
    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
