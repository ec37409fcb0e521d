package org.cytato.portlets.user.timeseries.charts.support.types;

import java.io.Serializable;

/**
 * One value of a series, at the x position named by its label.
 */
public class ValueEntry<T extends Number> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private T value;

	ValueEntry() {
	}

	public ValueEntry(String label, T value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public T getValue() {
		return value;
	}
}
