/*
 * Adds to the index management service view a port lookup that takes a WS-Addressing endpoint
 * reference instead of a URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementPortType;

public interface FullTextIndexManagementServiceAddressing extends FullTextIndexManagementService {
    public FullTextIndexManagementPortType getFullTextIndexManagementPortTypePort(EndpointReferenceType reference) throws ServiceException;
}
