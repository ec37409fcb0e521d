/*
 * Chart plugin labeled About; running it ignores the frame it is given and shows a fixed popup
 * naming the application and how its charts are laid out.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins;

import org.cytato.portlets.user.tsvisualizer.client.commands.UICommands;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

/**
 * Tells what the application is.
 */
public class PlgAbout extends ChartPlugin {

	public PlgAbout() {
		super("About");
	}

	@Override
	public void execute(ChartFrame frame) {
		UICommands.showPopup("About", "<b>Time Series Charts 2.0</b><br/>Charts of a time series: one tab per group, one line per value of the lines column.");
	}
}
