// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.layout.AccordionLayout): panels stacked by their headers,
// one expanded at a time (the first at the start); clicking a header expands that panel.
package com.extjs.gxt.ui.client.widget.layout;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Layout;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

public class AccordionLayout extends Layout {

	@Override
	protected String getStyle() {
		return "x-layout-accordion";
	}

	@Override
	protected void place(final FlowPanel body, Widget child, Object data) {
		if (!(child instanceof ContentPanel) || child.getStyleName().contains("x-accordion-item")) return;
		final ContentPanel panel = (ContentPanel) child;
		panel.addStyleName("x-accordion-item");
		if (body.getWidgetIndex(panel) > 0) panel.collapse();
		panel.getHeader().addDomHandler(e -> {
			for (Widget w : body)
				if (w != panel && w instanceof ContentPanel) ((ContentPanel) w).collapse();
			panel.expand();
		}, ClickEvent.getType());
	}
}
