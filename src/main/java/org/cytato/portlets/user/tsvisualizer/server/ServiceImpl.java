/*
 * Answers the client's remote calls by passing each one, together with the HTTP session of the
 * current request, to the TSManager singleton. Table descriptions are returned as received, and
 * distinct values are copied into an ArrayList. Chart data arrives as a JSON string, which
 * toGraphGroups turns into GraphGroups of charts and series.
 */
package org.cytato.portlets.user.tsvisualizer.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphData;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphGroups;
import org.cytato.portlets.user.timeseries.charts.support.types.Point;
import org.cytato.portlets.user.timeseries.charts.support.types.ValueEntry;
import org.cytato.portlets.user.tsvisualizer.client.remote.ServiceI;
import org.cytato.portlets.user.tsvisualizer.server.services.TSManager;

/**
 * Serves the client's calls through TSManager, for the HTTP session of the call.
 */
public class ServiceImpl extends RemoteServiceServlet implements ServiceI {

	private static final long serialVersionUID = 1L;

	/**
	 * getThreadLocalRequest holds a request only while a call is being served. The no-argument
	 * getSession creates a session when none exists.
	 */
	protected HttpSession getSession() {
		return getThreadLocalRequest().getSession();
	}

	@Override
	public TableDescr getTSTable() {
		return TSManager.getInstance().getTSTable(getSession());
	}

	@Override
	public GraphGroups getGraphForTS(int maxDimension, String table, String xDimension, String yDimension, String groupDimension, String speciesColumn, String[] filters, String[] areas) {
		String json = TSManager.getInstance().getGraphForTS(getSession(), maxDimension, table, xDimension, yDimension, groupDimension, speciesColumn, filters, areas);
		// A null JSON result gives null, not an empty GraphGroups.
		return json == null ? null : toGraphGroups(json);
	}

	@Override
	public ArrayList<String> getDistinctValuesFor(TableDescr table, FieldDescr field) {
		return new ArrayList<String>(TSManager.getInstance().getDistinctValuesFor(getSession(), table, field));
	}

	/**
	 * The service's chart data, {group: [{"label": line, "entries": [{"label": x, "value": y}, ...]}, ...], ...},
	 * as one chart per group with one point (series) per line.
	 */
	static GraphGroups toGraphGroups(String json) {
		GraphGroups groups = new GraphGroups();
		// Each key of the top-level object becomes one chart, stored in getGraphs under that key.
		for (Map.Entry<String, JsonElement> group : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
			GraphData data = new GraphData();
			for (JsonElement line : group.getValue().getAsJsonArray()) {
				// For example, {"g": [{"label": "cod", "entries": [{"label": "2001", "value":
				// 3.5}, {"label": "2002", "value": null}]}]} gives chart g with one point "cod".
				// That point holds entries 2001→3.5 and 2002→null.
				Point<Double, Double> point = new Point<Double, Double>(text(line.getAsJsonObject().get("label")));
				for (JsonElement entry : line.getAsJsonObject().get("entries").getAsJsonArray()) {
					JsonObject e = entry.getAsJsonObject();
					// A JSON null value becomes a null Double instead of being passed to
					// getAsDouble.
					point.getEntries().add(new ValueEntry<Double>(text(e.get("label")), e.get("value").isJsonNull() ? null : e.get("value").getAsDouble()));
				}
				data.getData().add(point);
			}
			groups.getGraphs().put(group.getKey(), data);
		}
		return groups;
	}

	/**
	 * Both an absent key, where get returns null, and an explicit JSON null give null.
	 */
	private static String text(JsonElement value) {
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
