package org.cytato.contentmanagement.timeseriesservice.calls.timeseries;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.AggregateRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetAllDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetChartDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetDistinctValuesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.TimeSeriesManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.TimeSeriesManagerServiceAddressingLocator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AggregationFunction;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CurrentState;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Order;

/**
 * Thin client for a time series opened by a user (the endpoint that TimeSeriesFactoryCall.open
 * returns). Every method is a single remote call; remote exceptions reach the caller unchanged.
 * aggregate, filter and union start an operation in the background: getCurrentState is InProgress
 * while it runs, then Close, or Error if it failed; discardCurrentOperation drops a failed or
 * running operation.
 * <p>
 * getChartData(max, x, y, group, lines, lineValues, groupValues) returns JSON: an object whose keys
 * are the values of the column group (one chart each, at most max; when group is null one key, the
 * name of the column y), each value an array of points
 * {"label": &lt;value of the column lines, or the name of y when lines is null&gt;,
 * "entries": [{"label": &lt;x value as text&gt;, "value": &lt;y number&gt;}, ...]}; every point of a
 * group has its entries in the same x order (all x values of the group, the y of missing ones 0).
 * lineValues and groupValues (may be empty) keep only the rows whose lines / group value is listed.
 * <p>
 * getDistinctValues(field, limits) returns the sorted distinct values of the column field (an empty
 * Limit array: all of them).
 */
public class TimeSeriesServiceCall {

	private TimeSeriesManagerPortType timeSeriesManagerPT;

	/**
	 * @param user the user who opened the time series; the endpoint already addresses his copy
	 */
	public TimeSeriesServiceCall(String user, EndpointReferenceType epr, CYTATOScope scope,
			CYTATOSecurityManager... manager) throws Exception {
		this.timeSeriesManagerPT = new TimeSeriesManagerServiceAddressingLocator().getTimeSeriesManagerPortTypePort(epr);
		this.timeSeriesManagerPT = CYTATORemotePortTypeContext.getProxy(timeSeriesManagerPT, scope, 120000, manager);
	}

	/**
	 * aggregates a column grouped by another one
	 * @param function the aggregation function
	 * @param fieldId the column to aggregate
	 * @param groupByFieldId the column to group by
	 * @throws Exception
	 */
	public void aggregate(AggregationFunction function, String fieldId, String groupByFieldId) throws Exception {
		timeSeriesManagerPT.aggregate(new AggregateRequest(function, fieldId, groupByFieldId));
	}

	/**
	 * keeps the rows meeting the condition
	 * @throws Exception
	 */
	public void filter(FilterCondition condition) throws Exception {
		timeSeriesManagerPT.filter(condition);
	}

	/**
	 * appends the rows of another time series
	 * @param timeSeriesId the id of the other time series
	 * @throws Exception
	 */
	public void union(String timeSeriesId) throws Exception {
		timeSeriesManagerPT.union(timeSeriesId);
	}

	/**
	 * @param timeSeriesId the id of the other time series
	 * @return if the columns of the other time series are compatible with these
	 * @throws Exception
	 */
	public boolean isUnionAllowed(String timeSeriesId) throws Exception {
		return timeSeriesManagerPT.isUnionAllowed(timeSeriesId);
	}

	public CurrentState getCurrentState() throws Exception {
		return timeSeriesManagerPT.getCurrentState(new VOID());
	}

	public void discardCurrentOperation() throws Exception {
		timeSeriesManagerPT.discardCurrentOperation(new VOID());
	}

	/**
	 * @return the operations applied, in order
	 * @throws Exception
	 */
	public OperationType[] getOperationsList() throws Exception {
		return timeSeriesManagerPT.getOperationsList(new VOID());
	}

	/**
	 * @param limit the rows to return
	 * @param order the order of the rows, null for the stored one
	 * @return the rows in json format
	 * @throws Exception
	 */
	public String getAllDataAsJSon(Limit limit, Order order) throws Exception {
		return timeSeriesManagerPT.getAllDataAsJSon(new GetAllDataRequest(limit, order));
	}

	public String getChartData(int max, String x, String y, String group, String lines, String[] lineValues, String[] groupValues) throws Exception {
		return timeSeriesManagerPT.getChartData(new GetChartDataRequest(group, groupValues, lines, lineValues, max, x, y));
	}

	public String[] getDistinctValues(String field, Limit[] limits) throws Exception {
		return timeSeriesManagerPT.getDistinctValues(new GetDistinctValuesRequest(field, limits));
	}
}
