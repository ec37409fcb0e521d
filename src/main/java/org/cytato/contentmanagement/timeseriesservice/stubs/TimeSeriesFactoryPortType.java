package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;

/**
 * Port type of the time-series factory: creates time series and opens them for a user.
 */
public interface TimeSeriesFactoryPortType extends Remote {

	public CreateTsResponse create(CreateTsRequest request) throws RemoteException, CYTATOFault;

	public CreateTsResponse createFromTs(CreateTsRequest request) throws RemoteException, CYTATOFault;

	public EndpointReferenceType open(OpenTsRequest request) throws RemoteException, CYTATOFault;
}
