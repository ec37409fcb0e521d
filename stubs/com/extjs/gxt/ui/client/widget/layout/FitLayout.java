// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.layout.FitLayout): children fill the container.
package com.extjs.gxt.ui.client.widget.layout;

import com.extjs.gxt.ui.client.widget.Layout;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

public class FitLayout extends Layout {

	@Override
	protected String getStyle() {
		return "x-layout-fit";
	}

	@Override
	protected void place(FlowPanel body, Widget child, Object data) {
		// Only a class here, whereas GXT sizes the child itself.
		child.addStyleName("x-fit-item");
	}
}
