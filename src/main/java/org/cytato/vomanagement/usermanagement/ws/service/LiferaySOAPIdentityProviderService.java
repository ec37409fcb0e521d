/*
 * JAX-RPC service contract for the identity provider port: callers can read its endpoint address
 * and obtain a LiferaySOAPIdentityProviderPortType proxy at that address or at a given URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPIdentityProviderService extends javax.xml.rpc.Service {

    public java.lang.String getLiferaySOAPIdentityProviderPortTypePortAddress();

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPIdentityProviderPortType getLiferaySOAPIdentityProviderPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
