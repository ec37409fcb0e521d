/*
 * Declares one remote operation that sends an XQueryExecuteRequest and gets an
 * XQueryExecuteResponse, failing with XQueryFaultType or RemoteException.
 */
package org.cytato.informationsystem.collector.stubs;

public interface XQueryAccessPortType extends java.rmi.Remote {
    
    /**
     * Executes an XQuery request.
     */
    public org.cytato.informationsystem.collector.stubs.XQueryExecuteResponse XQueryExecute(org.cytato.informationsystem.collector.stubs.XQueryExecuteRequest request) throws java.rmi.RemoteException, org.cytato.informationsystem.collector.stubs.XQueryFaultType;
}
