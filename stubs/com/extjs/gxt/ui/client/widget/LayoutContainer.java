// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.LayoutContainer): a component whose children its layout
// places.
package com.extjs.gxt.ui.client.widget;

import com.extjs.gxt.ui.client.widget.layout.LayoutData;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

public class LayoutContainer extends Component {

	protected final FlowPanel body = new FlowPanel();
	private Layout layout;

	public LayoutContainer() {
		addStyleName("x-container");
		body.setStyleName("x-body");
		super.add(body);
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
		layout();
	}

	@Override
	public void add(Widget widget) {
		add(widget, (LayoutData) null);
	}

	public void add(Widget widget, LayoutData data) {
		if (data != null) widget.setLayoutData(data);
		body.add(widget);
		if (layout != null) layout.place(body, widget, widget.getLayoutData());
	}

	public void removeAll() {
		body.clear();
	}

	/** Places every child again. */
	public void layout() {
		if (layout == null) return;
		body.setStyleName("x-body " + layout.getStyle());
		for (Widget w : body) layout.place(body, w, w.getLayoutData());
	}

	/**
	 * The force flag is ignored here, and every call places all children again.
	 */
	public void layout(boolean force) {
		layout();
	}
}
