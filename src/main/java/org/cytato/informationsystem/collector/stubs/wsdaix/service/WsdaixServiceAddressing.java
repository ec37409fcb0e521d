/*
 * Adds a way to obtain the port from a WS-Addressing endpoint reference instead of a plain URL.
 */
package org.cytato.informationsystem.collector.stubs.wsdaix.service;

import org.cytato.informationsystem.collector.stubs.wsdaix.XMLCollectionAccessPT;

public interface WsdaixServiceAddressing extends WsdaixService{
    public XMLCollectionAccessPT getXMLCollectionAccessPTPort(org.apache.axis.message.addressing.EndpointReferenceType ref) throws javax.xml.rpc.ServiceException;
}
