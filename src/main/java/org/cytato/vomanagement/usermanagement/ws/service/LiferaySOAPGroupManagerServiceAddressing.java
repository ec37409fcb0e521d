/*
 * Adds to the group manager service a lookup that builds the port proxy from a WS-Addressing
 * endpoint reference rather than a plain URL.
 */
package org.cytato.vomanagement.usermanagement.ws.service;

public interface LiferaySOAPGroupManagerServiceAddressing extends org.cytato.vomanagement.usermanagement.ws.service.LiferaySOAPGroupManagerService {
    public org.cytato.vomanagement.usermanagement.ws.LiferaySOAPGroupManagerPortType getLiferaySOAPGroupManagerPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
