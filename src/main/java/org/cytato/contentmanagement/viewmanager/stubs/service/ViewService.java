/*
 * Declares how a client gets the view port: its default address as text, a stub for that address,
 * or one for a given URL.
 */
package org.cytato.contentmanagement.viewmanager.stubs.service;

public interface ViewService extends javax.xml.rpc.Service {

    public java.lang.String getViewPortTypePortAddress();

    public org.cytato.contentmanagement.viewmanager.stubs.ViewPortType getViewPortTypePort() throws javax.xml.rpc.ServiceException;

    public org.cytato.contentmanagement.viewmanager.stubs.ViewPortType getViewPortTypePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
