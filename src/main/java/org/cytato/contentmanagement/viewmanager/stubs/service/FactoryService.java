/*
 * Declares how a client gets the factory port: its default address as text, a stub for that
 * address, or one for a given URL.
 */
package org.cytato.contentmanagement.viewmanager.stubs.service;

public interface FactoryService extends javax.xml.rpc.Service {

    public java.lang.String getFactoryPortTypePortAddress();

    public org.cytato.contentmanagement.viewmanager.stubs.FactoryPortType getFactoryPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.contentmanagement.viewmanager.stubs.FactoryPortType getFactoryPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
