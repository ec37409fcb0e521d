// Stand-in for the GXT chart adapter's toolbar plugin PlgShowHideMarker: shows or hides point markers (shown at the start when the flag says so).
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgShowHideMarker extends ChartPlugin {

	private final boolean shown;

	public PlgShowHideMarker(boolean shown) {
		super("Show/hide Markers");
		this.shown = shown;
	}

	@Override
	public void execute(ChartFrame frame) {
		toggle(frame.getChart(), "/plotOptions/series/marker/enabled", shown);
	}
}
