/*
 * Adds to the role manager service a lookup that builds the port proxy from a WS-Addressing
 * endpoint reference, not a plain URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPRoleManagerServiceAddressing extends org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPRoleManagerService {
    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPRoleManagerPortType getLiferaySOAPRoleManagerPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
