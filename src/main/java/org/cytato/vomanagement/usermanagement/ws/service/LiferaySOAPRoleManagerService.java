/*
 * JAX-RPC service contract for the role manager port: callers can read its endpoint address and
 * obtain a LiferaySOAPRoleManagerPortType proxy at that address or at a given URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPRoleManagerService extends javax.xml.rpc.Service {

    public java.lang.String getLiferaySOAPRoleManagerPortTypePortAddress();

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPRoleManagerPortType getLiferaySOAPRoleManagerPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPRoleManagerPortType getLiferaySOAPRoleManagerPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
