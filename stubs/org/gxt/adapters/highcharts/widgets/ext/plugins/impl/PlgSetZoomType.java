// Stand-in for the GXT chart adapter's toolbar plugin PlgSetZoomType: the axes a drag on the plot zooms.
package org.gxt.adapters.highcharts.widgets.ext.plugins.impl;

import org.gxt.adapters.highcharts.codegen.sections.options.types.ZoomType;
import org.gxt.adapters.highcharts.widgets.ext.ChartFrame;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class PlgSetZoomType extends ChartPlugin {

	private final ZoomType type;

	public PlgSetZoomType(ZoomType type) {
		super("Zoom " + (type == ZoomType.ZOOM_NONE ? "off" : type.toString()));
		this.type = type;
	}

	@Override
	public void execute(ChartFrame frame) {
		set(frame.getChart(), "/chart/zoomType", type);
	}
}
