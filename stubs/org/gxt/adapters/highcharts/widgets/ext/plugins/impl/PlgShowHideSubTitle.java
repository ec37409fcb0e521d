// Stand-in for the GXT chart adapter's toolbar plugin PlgShowHideSubTitle: shows or hides the subtitle (shown at the start when the flag says so).
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgShowHideSubTitle extends ChartPlugin {

	private final boolean shown;

	public PlgShowHideSubTitle(boolean shown) {
		super("Show/hide Subtitle");
		this.shown = shown;
	}

	@Override
	public void execute(ChartFrame frame) {
		toggle(frame.getChart(), "/subtitle/enabled", shown);
	}
}
