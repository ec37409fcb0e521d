/*
 * Async side of the GWT RPC interface ServiceI: each method mirrors one there and takes an
 * AsyncCallback as its last parameter to receive the result. Util keeps a single proxy, made by
 * GWT.create.
 */
package org.cytato.portlets.user.tsvisualizer.client.remote;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;

import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphGroups;

public interface ServiceIAsync {

	void getTSTable(AsyncCallback<TableDescr> callback);

	void getGraphForTS(int maxDimension, String table, String xDimension, String yDimension, String groupDimension, String speciesColumn, String[] filters, String[] areas, AsyncCallback<GraphGroups> callback);

	void getDistinctValuesFor(TableDescr table, FieldDescr field, AsyncCallback<ArrayList<String>> callback);

	public static final class Util {

		private static ServiceIAsync instance;

		public static final ServiceIAsync getInstance() {
			// Created on the first call and returned on every later one.
			if (instance == null) instance = GWT.create(ServiceI.class);
			return instance;
		}
	}
}
