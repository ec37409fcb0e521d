// Stand-in for the GXT chart adapter's zoom type option: the axes a drag on the plot zooms.
package org.gxt.adapters.highcharts.codegen.sections.options.types;

public enum ZoomType {
	ZOOM_X("x"), ZOOM_Y("y"), ZOOM_XY("xy"), ZOOM_NONE("");

	private final String axes;

	ZoomType(String axes) {
		this.axes = axes;
	}

	@Override
	public String toString() {
		return axes;
	}
}
