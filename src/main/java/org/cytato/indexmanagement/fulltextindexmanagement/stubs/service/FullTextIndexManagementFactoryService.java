/*
 * Declares the JAX-RPC service view for the full text index management factory port: one method
 * reports the port's configured address, the others return a port stub for the default address or
 * a given URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

public interface FullTextIndexManagementFactoryService extends javax.xml.rpc.Service {
    public java.lang.String getFullTextIndexManagementFactoryPortTypePortAddress();

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementFactoryPortType getFullTextIndexManagementFactoryPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementFactoryPortType getFullTextIndexManagementFactoryPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
