// Stand-in for the GXT chart adapter's toolbar plugin PlgDecreaseInterval: labels more x positions, by a step fewer positions between two labels.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

public class PlgDecreaseInterval extends PlgIncreaseInterval {

	public PlgDecreaseInterval(int step) {
		super("Interval -" + step, -step);
	}
}
