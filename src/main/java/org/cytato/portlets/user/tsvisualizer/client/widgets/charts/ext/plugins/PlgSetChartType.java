/*
 * Chart plugin that switches a chart's type. Its label is the type's toString, and running it sets
 * the chart's /chart/type option to that type.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins;

import org.gxt.adapters.highcharts.codegen.sections.options.types.ChartType;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

/**
 * Draws the chart as the given type.
 */
public class PlgSetChartType extends ChartPlugin {

	private final ChartType type;

	public PlgSetChartType(ChartType type) {
		super(type.toString());
		this.type = type;
	}

	@Override
	public void execute(ChartFrame frame) {
		set(frame.getChart(), "/chart/type", type);
	}
}
