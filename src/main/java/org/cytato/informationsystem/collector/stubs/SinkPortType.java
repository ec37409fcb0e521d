package org.cytato.informationsystem.collector.stubs;

/**
 * Remote publication interface. Besides the operations it shares with EntryPortType, it declares
 * destroy and add. Every operation can fail with RemoteException in addition to its listed faults,
 * so callers must handle both transport and service-side errors.
 */
public interface SinkPortType extends java.rmi.Remote {

	/**
	 * Changes the termination time
	 */
	public org.oasis.wsrf.lifetime.SetTerminationTimeResponse setTerminationTime(
			org.oasis.wsrf.lifetime.SetTerminationTime request)
			throws java.rmi.RemoteException,
			org.oasis.wsrf.lifetime.ResourceUnknownFaultType,
			org.oasis.wsrf.lifetime.UnableToSetTerminationTimeFaultType,
			org.oasis.wsrf.lifetime.TerminationTimeChangeRejectedFaultType;

	/**
	 * Destroys the resource
	 */
	public org.oasis.wsrf.lifetime.DestroyResponse destroy(
			org.oasis.wsrf.lifetime.Destroy request)
			throws java.rmi.RemoteException,
			org.oasis.wsrf.lifetime.ResourceUnknownFaultType,
			org.oasis.wsrf.lifetime.ResourceNotDestroyedFaultType;

	/**
	 * Queries the resource properties through a filter.
	 */
	public org.oasis.wsrf.properties.QueryResourcePropertiesResponse queryResourceProperties(
			org.oasis.wsrf.properties.QueryResourceProperties_Element request)
			throws java.rmi.RemoteException,
			org.oasis.wsrf.properties.UnknownQueryExpressionDialectFaultType,
			org.oasis.wsrf.properties.QueryEvaluationErrorFaultType,
			org.oasis.wsrf.properties.InvalidQueryExpressionFaultType,
			org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
			org.oasis.wsrf.properties.ResourceUnknownFaultType;

	/**
	 * get Multiple Resource Properties</p> This method retrieves the value of a
	 * one or more Resource Properties and returns them to the requestor. The
	 * Resource Property QNames are contained in the order the get Multiple
	 * operation parameters.</p>
	 */
	public org.oasis.wsrf.properties.GetMultipleResourcePropertiesResponse getMultipleResourceProperties(
			org.oasis.wsrf.properties.GetMultipleResourceProperties_Element request)
			throws java.rmi.RemoteException,
			org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
			org.oasis.wsrf.properties.ResourceUnknownFaultType;

	/**
	 * get Resource Property</p> This method retrieves the value of a Resource
	 * Property and returns it to the requestor.</p>
	 */
	public org.oasis.wsrf.properties.GetResourcePropertyResponse getResourceProperty(
			javax.xml.namespace.QName request) throws java.rmi.RemoteException,
			org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType,
			org.oasis.wsrf.properties.ResourceUnknownFaultType;

	/**
	 * Registers a member with the service group and returns the endpoint reference of the created
	 * entry. Refusal, an unsupported member interface and a content creation failure arrive as
	 * distinct faults, so callers can tell a rejected request from one that failed while being
	 * processed.
	 */
	public org.apache.axis.message.addressing.EndpointReferenceType add(
			org.oasis.wsrf.servicegroup.Add request)
			throws java.rmi.RemoteException,
			org.oasis.wsrf.servicegroup.UnsupportedMemberInterfaceFaultType,
			org.oasis.wsrf.servicegroup.AddRefusedFaultType,
			org.oasis.wsrf.servicegroup.ContentCreationFailedFaultType;
}
