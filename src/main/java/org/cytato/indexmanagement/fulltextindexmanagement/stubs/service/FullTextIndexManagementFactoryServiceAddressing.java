/*
 * Adds to the factory service view a port lookup that takes a WS-Addressing endpoint reference
 * instead of a plain URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementFactoryPortType;

public interface FullTextIndexManagementFactoryServiceAddressing extends FullTextIndexManagementFactoryService {
    public FullTextIndexManagementFactoryPortType getFullTextIndexManagementFactoryPortTypePort(EndpointReferenceType reference) throws ServiceException;
}
