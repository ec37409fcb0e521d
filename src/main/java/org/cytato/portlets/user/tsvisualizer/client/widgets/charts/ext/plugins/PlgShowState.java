/*
 * Chart plugin labeled "Show state" that shows, in a popup, the table and the columns recorded in
 * the frame's ChartState.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins;

import org.cytato.portlets.user.tsvisualizer.client.commands.UICommands;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.ChartState;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.StatefulChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

/**
 * Shows the table and columns the chart was drawn from.
 */
public class PlgShowState extends ChartPlugin {

	public PlgShowState() {
		super("Show state");
	}

	@Override
	public void execute(ChartFrame frame) {
		// This cast means the plugin works only on a StatefulChartFrame; any other ChartFrame
		// throws ClassCastException here.
		ChartState state = ((StatefulChartFrame) frame).getState();
		UICommands.showPopup("Chart state", "<b>table</b>: " + state.getTableName() + "<br/><b>xAxis</b>: " + state.getxAxis() + "<br/><b>yAxis</b>: "
				+ state.getyAxis() + "<br/><b>Grouping On</b>: " + state.getGroupingOn() + "<br/><b>Lines From</b>: " + state.getLinesFrom());
	}
}
