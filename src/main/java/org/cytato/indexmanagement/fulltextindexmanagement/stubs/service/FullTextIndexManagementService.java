/*
 * Declares the JAX-RPC service view for the full text index management port: one method reports
 * the port's configured address, the others return a port stub for the default address or a given
 * URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

public interface FullTextIndexManagementService extends javax.xml.rpc.Service {
    public java.lang.String getFullTextIndexManagementPortTypePortAddress();

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementPortType getFullTextIndexManagementPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.FullTextIndexManagementPortType getFullTextIndexManagementPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
