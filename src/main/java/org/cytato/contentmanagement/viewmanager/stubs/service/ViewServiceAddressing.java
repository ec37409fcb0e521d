/*
 * Extends the view service so a port stub can be obtained from a WS-Addressing endpoint reference,
 * not only a URL.
 */
package org.cytato.contentmanagement.viewmanager.stubs.service;

public interface ViewServiceAddressing extends org.cytato.contentmanagement.viewmanager.stubs.service.ViewService {
    public org.cytato.contentmanagement.viewmanager.stubs.ViewPortType getViewPortTypePort(org.apache.axis.message.addressing.EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
