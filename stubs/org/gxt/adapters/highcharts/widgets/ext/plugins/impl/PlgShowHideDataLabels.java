// Stand-in for the GXT chart adapter's toolbar plugin PlgShowHideDataLabels: shows or hides data labels (shown at the start when the flag says so).
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgShowHideDataLabels extends ChartPlugin {

	private final boolean shown;

	public PlgShowHideDataLabels(boolean shown) {
		super("Show/hide Data labels");
		this.shown = shown;
	}

	@Override
	public void execute(ChartFrame frame) {
		toggle(frame.getChart(), "/plotOptions/series/dataLabels/enabled", shown);
	}
}
