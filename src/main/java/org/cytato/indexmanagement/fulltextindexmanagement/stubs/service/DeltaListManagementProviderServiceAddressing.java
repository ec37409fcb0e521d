/*
 * Adds to the delta list service view a port lookup that takes a WS-Addressing endpoint reference
 * instead of a plain URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.indexmanagement.fulltextindexmanagement.stubs.DeltaListManagementProviderPortType;

public interface DeltaListManagementProviderServiceAddressing extends DeltaListManagementProviderService {
    public DeltaListManagementProviderPortType getDeltaListManagementProviderPortTypePort(EndpointReferenceType reference) throws ServiceException;
}
