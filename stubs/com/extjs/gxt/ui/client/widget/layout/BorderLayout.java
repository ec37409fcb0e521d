// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.layout.BorderLayout): children in the west, center and
// south regions of a grid; split regions can be resized, collapsible panels fold by their header.
package com.extjs.gxt.ui.client.widget.layout;

import com.extjs.gxt.ui.client.Style.LayoutRegion;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Layout;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

public class BorderLayout extends Layout {

	@Override
	protected String getStyle() {
		return "x-layout-border";
	}

	@Override
	protected void place(FlowPanel body, Widget child, Object data) {
		BorderLayoutData d = data instanceof BorderLayoutData ? (BorderLayoutData) data : new BorderLayoutData(LayoutRegion.CENTER);
		Style style = child.getElement().getStyle();
		style.setProperty("gridArea", d.getRegion().name().toLowerCase());
		// Only WEST sizes by width here, while GXT sizes EAST by width too.
		boolean across = d.getRegion() == LayoutRegion.WEST;
		// Sizes are always pixels here, whereas GXT reads a size of 1 or less as a fraction.
		if (d.getRegion() != LayoutRegion.CENTER && d.getSize() > 0)
			style.setProperty(across ? "width" : "height", d.getSize() + "px");
		if (d.getMargins() != null) style.setProperty("margin", d.getMargins().toCss());
		child.setStyleName(across ? "x-split-h" : "x-split-v", d.isSplit() && d.getRegion() != LayoutRegion.CENTER);
		if (d.isCollapsible() && child instanceof ContentPanel && !((ContentPanel) child).getHeader().getStyleName().contains("x-collapsible")) {
			final ContentPanel panel = (ContentPanel) child;
			panel.getHeader().addStyleName("x-collapsible");
			panel.getHeader().addDomHandler(e -> {
				if (panel.isExpanded()) panel.collapse();
				else panel.expand();
			}, ClickEvent.getType());
		}
	}
}
