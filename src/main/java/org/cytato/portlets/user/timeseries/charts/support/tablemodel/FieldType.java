package org.cytato.portlets.user.timeseries.charts.support.tablemodel;

/**
 * What a column holds, when known.
 */
public enum FieldType {
	DATE,
	QUANTITY
}
