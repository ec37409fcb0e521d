// Stand-in for the GXT chart adapter's chart type option: line, spline, area, areaspline, column or pie.
package org.gxt.adapters.highcharts.codegen.sections.options.types;

public class ChartType {

	private final String type;

	public ChartType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
