package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Chart data: y by x, one chart per value of group, one line per value of lines; lineValues and groupValues (may be empty) keep only the rows with these values.
 */
public class GetChartDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String group;
	private String[] groupValues;
	private String lines;
	private String[] lineValues;
	private int max;
	private String x;
	private String y;

	public GetChartDataRequest() {
	}

	public GetChartDataRequest(String group, String[] groupValues, String lines, String[] lineValues, int max, String x, String y) {
		this.group = group;
		this.groupValues = groupValues;
		this.lines = lines;
		this.lineValues = lineValues;
		this.max = max;
		this.x = x;
		this.y = y;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String[] getGroupValues() {
		return groupValues;
	}

	public void setGroupValues(String[] groupValues) {
		this.groupValues = groupValues;
	}

	public String getLines() {
		return lines;
	}

	public void setLines(String lines) {
		this.lines = lines;
	}

	public String[] getLineValues() {
		return lineValues;
	}

	public void setLineValues(String[] lineValues) {
		this.lineValues = lineValues;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
