// Stand-in for the GXT chart adapter's toolbar plugin PlgRotateDataLabels: turns the data labels upright or back (upright at the start when the flag says so).
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgRotateDataLabels extends ChartPlugin {

	private final boolean rotated;

	public PlgRotateDataLabels(boolean rotated) {
		super("Rotate data labels");
		this.rotated = rotated;
	}

	@Override
	public void execute(ChartFrame frame) {
		String path = "/plotOptions/series/dataLabels/rotation";
		Object now = frame.getChart().getOption(new OptionPath(path));
		set(frame.getChart(), path, (now == null ? rotated : !now.equals(0)) ? 0 : -90);
	}
}
