// Stand-in for the GXT chart adapter's toolbar plugin PlgInvertAxis: swaps the axes.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgInvertAxis extends ChartPlugin {

	public PlgInvertAxis() {
		super("Invert axis");
	}

	@Override
	public void execute(ChartFrame frame) {
		toggle(frame.getChart(), "/chart/inverted", false);
	}
}
