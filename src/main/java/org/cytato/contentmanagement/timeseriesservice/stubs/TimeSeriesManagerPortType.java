/*
 * Remote interface whose operations act on one opened time series: reshaping it (aggregate,
 * filter, union), tracking the running operation, and reading data back as strings. Every method
 * may throw RemoteException or CYTATOFault.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CurrentState;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

/**
 * Port type of the time-series manager: the operations on a time series opened by a user.
 */
public interface TimeSeriesManagerPortType extends Remote {

	public void aggregate(AggregateRequest request) throws RemoteException, CYTATOFault;

	public void filter(FilterCondition condition) throws RemoteException, CYTATOFault;

	/**
	 * union and isUnionAllowed both take a time-series id; the boolean from isUnionAllowed lets a
	 * caller check before calling union.
	 */
	public void union(String timeSeriesId) throws RemoteException, CYTATOFault;

	public boolean isUnionAllowed(String timeSeriesId) throws RemoteException, CYTATOFault;

	/**
	 * Methods with no real input take a VOID argument rather than none.
	 */
	public CurrentState getCurrentState(VOID request) throws RemoteException, CYTATOFault;

	public void discardCurrentOperation(VOID request) throws RemoteException, CYTATOFault;

	public OperationType[] getOperationsList(VOID request) throws RemoteException, CYTATOFault;

	public String getAllDataAsJSon(GetAllDataRequest request) throws RemoteException, CYTATOFault;

	public String getChartData(GetChartDataRequest request) throws RemoteException, CYTATOFault;

	public String[] getDistinctValues(GetDistinctValuesRequest request) throws RemoteException, CYTATOFault;
}
