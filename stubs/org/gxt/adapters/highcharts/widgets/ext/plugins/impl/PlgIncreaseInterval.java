// Stand-in for the GXT chart adapter's toolbar plugin PlgIncreaseInterval: labels fewer x positions, by a step more positions between two labels.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgIncreaseInterval extends ChartPlugin {

	private final int step;

	public PlgIncreaseInterval(int step) {
		this("Interval +" + step, step);
	}

	/** Adds the step to the interval (a negative one takes it away), down to 1. */
	protected PlgIncreaseInterval(String label, int step) {
		super(label);
		this.step = step;
	}

	@Override
	public void execute(ChartFrame frame) {
		Object now = frame.getChart().getOption(new OptionPath("/xAxis/tickInterval"));
		set(frame.getChart(), "/xAxis/tickInterval", Math.max(1, (now instanceof Integer ? (Integer) now : 1) + step));
	}
}
