// Stand-in for the GXT chart adapter's toolbar plugin PlgRefreshChart: draws the chart again.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgRefreshChart extends ChartPlugin {

	public PlgRefreshChart() {
		super("Refresh");
	}

	@Override
	public void execute(ChartFrame frame) {
		frame.getChart().refresh();
	}
}
