/*
 * Declares how to reach the XML storage port: its default address string, the port at that
 * address, or the port at a URL the caller gives.
 */
package org.cytato.informationsystem.collector.stubs.service;

/** 
 * Collect and store resources into the Information System XML storage area.
 */
public interface XMLStorageAccessService extends javax.xml.rpc.Service {
    public java.lang.String getXMLStorageAccessPortTypePortAddress();

    public org.cytato.informationsystem.collector.stubs.XMLStorageAccessPortType getXMLStorageAccessPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.informationsystem.collector.stubs.XMLStorageAccessPortType getXMLStorageAccessPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
