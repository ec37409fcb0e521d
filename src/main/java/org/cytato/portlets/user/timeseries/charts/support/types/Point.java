package org.cytato.portlets.user.timeseries.charts.support.types;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One series of a chart: its label and its values (of type Y) in x order; X is the type of the
 * x positions when they are numbers.
 */
public class Point<X extends Number, Y extends Number> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private ArrayList<ValueEntry<Y>> entries = new ArrayList<ValueEntry<Y>>();

	Point() {
	}

	public Point(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public List<ValueEntry<Y>> getEntries() {
		return entries;
	}
}
