/*
 * Declares how to reach the XQuery port: its default address string, the port at that address, or
 * the port at a given URL.
 */
package org.cytato.informationsystem.collector.stubs.service;

public interface XQueryAccessService extends javax.xml.rpc.Service {
    public java.lang.String getXQueryAccessPortTypePortAddress();

    public org.cytato.informationsystem.collector.stubs.XQueryAccessPortType getXQueryAccessPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.informationsystem.collector.stubs.XQueryAccessPortType getXQueryAccessPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
