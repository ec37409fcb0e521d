/*
 * Holds the series of one chart in a list that starts empty and is filled through the live list
 * that getData returns.
 */
package org.cytato.portlets.user.timeseries.charts.support.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The series of one chart.
 */
public class GraphData implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<Point<? extends Number, ? extends Number>> data = new ArrayList<Point<? extends Number, ? extends Number>>();

	public List<Point<? extends Number, ? extends Number>> getData() {
		return data;
	}
}
