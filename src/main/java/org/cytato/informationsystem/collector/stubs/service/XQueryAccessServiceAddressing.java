/*
 * Adds to the XQuery service lookup a way to reach its port from an endpoint reference rather than
 * a URL.
 */
package org.cytato.informationsystem.collector.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.informationsystem.collector.stubs.XQueryAccessPortType;

/** XQueryAccess WS-Addressing interface. */
public interface XQueryAccessServiceAddressing extends XQueryAccessService  {
    
    public XQueryAccessPortType getXQueryAccessPortTypePort(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
