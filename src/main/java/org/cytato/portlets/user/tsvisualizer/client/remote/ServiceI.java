package org.cytato.portlets.user.tsvisualizer.client.remote;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.ArrayList;

import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphGroups;

/**
 * The portlet's server calls: the table of the time series the page is opened for, the chart data
 * of a choice of its columns and the distinct values of a column.
 */
@RemoteServiceRelativePath("tsservice")
public interface ServiceI extends RemoteService {

	TableDescr getTSTable();

	GraphGroups getGraphForTS(int maxDimension, String table, String xDimension, String yDimension, String groupDimension, String speciesColumn, String[] filters, String[] areas);

	ArrayList<String> getDistinctValuesFor(TableDescr table, FieldDescr field);
}
