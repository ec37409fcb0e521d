// Stand-in for the GXT chart adapter's toolbar plugin PlgSharedTooltip: one tooltip for all series at an x position, or one per point.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgSharedTooltip extends ChartPlugin {

	public PlgSharedTooltip() {
		super("Shared tooltip");
	}

	@Override
	public void execute(ChartFrame frame) {
		toggle(frame.getChart(), "/tooltip/shared", false);
	}
}
