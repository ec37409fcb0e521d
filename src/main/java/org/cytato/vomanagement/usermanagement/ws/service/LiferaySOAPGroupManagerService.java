/*
 * JAX-RPC service contract for the group manager port: callers can read its endpoint address and
 * obtain a LiferaySOAPGroupManagerPortType proxy at that address or at a given URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPGroupManagerService extends javax.xml.rpc.Service {

    public java.lang.String getLiferaySOAPGroupManagerPortTypePortAddress();

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType getLiferaySOAPGroupManagerPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType getLiferaySOAPGroupManagerPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
