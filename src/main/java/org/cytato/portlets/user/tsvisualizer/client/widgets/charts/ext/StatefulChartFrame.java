package org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext;

import org.gxt.adapters.highcharts.widgets.HighChart;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;

/**
 * A chart frame that keeps the state its chart was drawn from.
 */
public class StatefulChartFrame extends ChartFrame {

	private final ChartState state;

	public StatefulChartFrame(HighChart chart, ChartState state) {
		super(chart);
		this.state = state;
	}

	public ChartState getState() {
		return state;
	}
}
