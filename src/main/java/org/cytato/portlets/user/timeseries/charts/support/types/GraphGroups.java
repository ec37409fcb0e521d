package org.cytato.portlets.user.timeseries.charts.support.types;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Charts by group name, in the order they were added.
 */
public class GraphGroups implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, GraphData> graphs = new LinkedHashMap<String, GraphData>();

	public Map<String, GraphData> getGraphs() {
		return graphs;
	}
}
