/*
 * Declares the JAX-RPC service view for the delta list management provider port: one method
 * reports the port's configured address, the others return a port stub for the default address or
 * a given URL.
 */
package org.cytato.indexmanagement.fulltextindexmanagement.stubs.service;

public interface DeltaListManagementProviderService extends javax.xml.rpc.Service {
    public java.lang.String getDeltaListManagementProviderPortTypePortAddress();

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.DeltaListManagementProviderPortType getDeltaListManagementProviderPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.indexmanagement.fulltextindexmanagement.stubs.DeltaListManagementProviderPortType getDeltaListManagementProviderPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
