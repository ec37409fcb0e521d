// Stand-in for the GXT chart adapter's toolbar plugin PlgDecreaseInterval: labels fewer x positions, by a step of positions between two labels.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgDecreaseInterval extends ChartPlugin {

	private final int step;

	public PlgDecreaseInterval(int step) {
		super("Interval -" + step);
		this.step = step;
	}

	@Override
	public void execute(ChartFrame frame) {
		Object now = frame.getChart().getOption(new OptionPath("/xAxis/tickInterval"));
		set(frame.getChart(), "/xAxis/tickInterval", Math.max(1, (now instanceof Integer ? (Integer) now : 1) - step));
	}
}
