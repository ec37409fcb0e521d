package org.cytato.informationsystem.collector.stubs;

/**
 * Remote interface of the IC. Every operation can fail with RemoteException as well as the listed
 * faults. Unlike SinkPortType it declares no destroy or add operation, so a client can change the
 * termination time and read or query properties through it, but cannot remove the resource or
 * register members.
 */
public interface EntryPortType extends java.rmi.Remote {


    /**
     * Changes the termination time
     */
    public org.oasis.wsrf.lifetime.SetTerminationTimeResponse setTerminationTime(org.oasis.wsrf.lifetime.SetTerminationTime request) throws java.rmi.RemoteException, org.oasis.wsrf.lifetime.ResourceUnknownFaultType, org.oasis.wsrf.lifetime.UnableToSetTerminationTimeFaultType, org.oasis.wsrf.lifetime.TerminationTimeChangeRejectedFaultType;

    /**
     * Queries the resource properties through a filter.
     */
    public org.oasis.wsrf.properties.QueryResourcePropertiesResponse queryResourceProperties(org.oasis.wsrf.properties.QueryResourceProperties_Element request) throws java.rmi.RemoteException, org.oasis.wsrf.properties.UnknownQueryExpressionDialectFaultType, org.oasis.wsrf.properties.QueryEvaluationErrorFaultType, org.oasis.wsrf.properties.InvalidQueryExpressionFaultType, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;

    /**
     * get Multiple Resource Properties</p>   This method retrieves the
     * value of a one or more Resource Properties and returns them
     * to the requestor.   The Resource Property QNames are
     * contained in the order the get Multiple operation
     * parameters.</p>
     */
    public org.oasis.wsrf.properties.GetMultipleResourcePropertiesResponse getMultipleResourceProperties(org.oasis.wsrf.properties.GetMultipleResourceProperties_Element request) throws java.rmi.RemoteException, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;

    /**
     * get Resource Property</p>   This method retrieves the value of
     * a Resource Property and returns it to the requestor.</p>
     */
    public org.oasis.wsrf.properties.GetResourcePropertyResponse getResourceProperty(javax.xml.namespace.QName request) throws java.rmi.RemoteException, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;
}
