/*
 * Immutable record of the table and the column names a chart was drawn from: x axis, y axis,
 * grouping column and lines-from column. PlgShowState shows these values in a popup.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext;

/**
 * The table and the columns a chart was drawn from.
 */
public class ChartState {

	private final String tableName;
	private final String xAxis;
	private final String yAxis;
	private final String groupingOn;
	private final String linesFrom;

	public ChartState(String tableName, String xAxis, String yAxis, String groupingOn, String linesFrom) {
		this.tableName = tableName;
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.groupingOn = groupingOn;
		this.linesFrom = linesFrom;
	}

	public String getTableName() {
		return tableName;
	}

	public String getxAxis() {
		return xAxis;
	}

	public String getyAxis() {
		return yAxis;
	}

	public String getGroupingOn() {
		return groupingOn;
	}

	public String getLinesFrom() {
		return linesFrom;
	}
}
