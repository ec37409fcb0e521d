/*
 * Adds to the Entry lookup a way to obtain the IC port from an endpoint reference.
 */
package org.cytato.informationsystem.collector.stubs;

import org.apache.axis.message.addressing.EndpointReferenceType;

/** Entry WS-Addressing interface. */
public interface EntryAddressing extends Entry  {
    
    public EntryPortType getIC(EndpointReferenceType epr) throws javax.xml.rpc.ServiceException;
}
