package org.cytato.contentmanagement.viewmanager.stubs;

/**
 * Client-side remote interface to the view factory port type; every operation can fail with
 * RemoteException. Besides create, which returns a ViewReference holding the new view and its
 * endpoint reference, it exposes the standard WS-ResourceProperties and WS-ResourceLifetime
 * operations. ViewCall reaches it only through StubFactory.getViewFactoryStub, so calls carry the
 * call's scope and security managers.
 */
public interface FactoryPortType extends java.rmi.Remote {

    /**
     * Creates a view stateful resource, bound to the endpoint destination service instance.
     * 
     */
    public org.cytato.contentmanagement.viewmanager.stubs.ViewReference create(org.cytato.contentmanagement.viewmanager.stubs.VMSCreateParams parameters) throws java.rmi.RemoteException, org.cytato.common.core.faults.CYTATOFault;

    /**
     * The GetMultipleResourceProperties operation retrieves the values of multiple resource properties. This operation must support retrieval of properties using the following QName-based identifications mechanisms: property QName and multiple resource property QNames. 
     * 
     */
    public org.oasis.wsrf.properties.GetMultipleResourcePropertiesResponse getMultipleResourceProperties(org.oasis.wsrf.properties.GetMultipleResourceProperties_Element parameters) throws java.rmi.RemoteException, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;

    /**
     * The GetResourceProperty operation retrieves the value of a resource property. This operation must support retrieval of properties using the following QName-based identifications mechanisms: property QName. 
     * 
     */
    public org.oasis.wsrf.properties.GetResourcePropertyResponse getResourceProperty(javax.xml.namespace.QName parameters) throws java.rmi.RemoteException, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;

    /**
     * A request to destroy a WS-Resource.
     * 
     */
    public org.oasis.wsrf.lifetime.DestroyResponse destroy(org.oasis.wsrf.lifetime.Destroy parameters) throws java.rmi.RemoteException, org.oasis.wsrf.lifetime.ResourceUnknownFaultType, org.oasis.wsrf.lifetime.ResourceNotDestroyedFaultType;

    /**
     * Queries the resource properties of a WS-Resource.
     * 
     */
    public org.oasis.wsrf.properties.QueryResourcePropertiesResponse queryResourceProperties(org.oasis.wsrf.properties.QueryResourceProperties_Element parameters) throws java.rmi.RemoteException, org.oasis.wsrf.properties.UnknownQueryExpressionDialectFaultType, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.InvalidQueryExpressionFaultType, org.oasis.wsrf.properties.QueryEvaluationErrorFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType;

    /**
     * The SetResourceProperties operation is used to change properties of a WS-Resource. 
     * 
     */
    public org.oasis.wsrf.properties.SetResourcePropertiesResponse setResourceProperties(org.oasis.wsrf.properties.SetResourceProperties_Element parameters) throws java.rmi.RemoteException, org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType, org.oasis.wsrf.properties.InvalidSetResourcePropertiesRequestContentFaultType, org.oasis.wsrf.properties.SetResourcePropertyRequestFailedFaultType, org.oasis.wsrf.properties.ResourceUnknownFaultType, org.oasis.wsrf.properties.UnableToModifyResourcePropertyFaultType;

    /**
     * The SetTerminationTime request takes a time either as an absolute Date and Time, or a duration from the current time. The WS-Resource will destroy itself at the scheduled time. 
     * 
     */
    public org.oasis.wsrf.lifetime.SetTerminationTimeResponse setTerminationTime(org.oasis.wsrf.lifetime.SetTerminationTime request) throws java.rmi.RemoteException, org.oasis.wsrf.lifetime.UnableToSetTerminationTimeFaultType, org.oasis.wsrf.lifetime.ResourceUnknownFaultType, org.oasis.wsrf.lifetime.TerminationTimeChangeRejectedFaultType;
}
