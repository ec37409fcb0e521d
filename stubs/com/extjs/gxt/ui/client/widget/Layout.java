// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.Layout): arranges a container's children (by CSS).
package com.extjs.gxt.ui.client.widget;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

public abstract class Layout {

	/** Style of the container body that holds the children. */
	protected abstract String getStyle();

	/** Places a child added to the body, with its layout data (which may be null or of another layout). */
	protected abstract void place(FlowPanel body, Widget child, Object data);
}
