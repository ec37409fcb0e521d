/*
 * Declares how callers obtain an XMLCollectionAccessPT port, either at its configured address or
 * at a given URL.
 */
package org.cytato.informationsystem.collector.stubs.wsdaix.service;

import org.cytato.informationsystem.collector.stubs.wsdaix.XMLCollectionAccessPT;

public interface WsdaixService extends javax.xml.rpc.Service {
    public java.lang.String getXMLCollectionAccessPTPortAddress();

    public XMLCollectionAccessPT getXMLCollectionAccessPTPort() throws javax.xml.rpc.ServiceException;

    public XMLCollectionAccessPT getXMLCollectionAccessPTPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
