/*
 * Adds to the XML storage service lookup a way to reach its port from an endpoint reference
 * instead of a plain URL.
 */
package org.cytato.informationsystem.collector.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.informationsystem.collector.stubs.XMLStorageAccessPortType;

/** XMLStorageAccess WS-Addressing interface. */
public interface XMLStorageAccessServiceAddressing extends XMLStorageAccessService  {
    
    public XMLStorageAccessPortType getXMLStorageAccessPortTypePort(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
