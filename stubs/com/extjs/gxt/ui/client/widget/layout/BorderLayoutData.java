// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.layout.BorderLayoutData): a child's region, size in pixels,
// margins, and whether it can be collapsed or resized.
package com.extjs.gxt.ui.client.widget.layout;

import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.util.Margins;

public class BorderLayoutData implements LayoutData {

	private final LayoutRegion region;
	private final float size;
	private boolean collapsible, split;
	private Margins margins;

	public BorderLayoutData(LayoutRegion region) {
		this(region, 0);
	}

	public BorderLayoutData(LayoutRegion region, float size) {
		this.region = region;
		this.size = size;
	}

	public LayoutRegion getRegion() {
		return region;
	}

	public float getSize() {
		return size;
	}

	public boolean isCollapsible() {
		return collapsible;
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	}

	/** A collapsed region here stays folded: nothing floats over the layout. */
	public void setFloatable(boolean floatable) {
	}

	public boolean isSplit() {
		return split;
	}

	public void setSplit(boolean split) {
		this.split = split;
	}

	public Margins getMargins() {
		return margins;
	}

	public void setMargins(Margins margins) {
		this.margins = margins;
	}
}
