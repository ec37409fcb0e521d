// Stand-in for the GXT chart adapter's toolbar plugin PlgStacking: stacks the series on each other, or not.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgStacking extends ChartPlugin {

	public PlgStacking() {
		super("Stacking");
	}

	@Override
	public void execute(ChartFrame frame) {
		String path = "/plotOptions/series/stacking";
		set(frame.getChart(), path, frame.getChart().getOption(new OptionPath(path)) == null ? "normal" : null);
	}
}
