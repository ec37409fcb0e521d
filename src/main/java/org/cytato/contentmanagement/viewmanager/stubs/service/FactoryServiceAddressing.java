/*
 * Extends the factory service so a port stub can be obtained from a WS-Addressing endpoint
 * reference, not only a URL.
 */
package org.cytato.contentmanagement.viewmanager.stubs.service;

public interface FactoryServiceAddressing extends org.cytato.contentmanagement.viewmanager.stubs.service.FactoryService {
    public org.cytato.contentmanagement.viewmanager.stubs.FactoryPortType getFactoryPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
