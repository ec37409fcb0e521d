/*
 * Adds to the Sink lookup a way to obtain the port from an endpoint reference.
 */
package org.cytato.informationsystem.collector.stubs;

import org.apache.axis.message.addressing.EndpointReferenceType;

/** Sink WS-Addressing interface. */
public interface SinkAddressing extends Sink  {
    
    public SinkPortType getSink(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
