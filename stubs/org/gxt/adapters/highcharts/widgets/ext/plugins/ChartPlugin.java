// Stand-in for the GXT chart adapter's toolbar plugin: an action on a chart frame, shown by its label.
package org.gxt.adapters.highcharts.widgets.ext.plugins;

import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.codegen.utils.ClientConsole;
import org.gxt.adapters.highcharts.widgets.HighChart;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;

public abstract class ChartPlugin {

	private final String label;

	public ChartPlugin(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public abstract void execute(ChartFrame frame);

	/** Sets a chart option, logging a failure. */
	protected static void set(HighChart chart, String path, Object value) {
		try {
			chart.setOption(new OptionPath(path), value);
		} catch (Exception e) {
			ClientConsole.err("Setting " + path, e);
		}
	}

	/** Turns a boolean option over; an unset one counts as the given value. */
	protected static void toggle(HighChart chart, String path, boolean unset) {
		Object value = chart.getOption(new OptionPath(path));
		set(chart, path, !(value == null ? unset : Boolean.TRUE.equals(value)));
	}
}
