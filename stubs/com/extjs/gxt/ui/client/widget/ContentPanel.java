// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.ContentPanel): a container with a header, a top
// component and a body that can be collapsed.
package com.extjs.gxt.ui.client.widget;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.google.gwt.user.client.ui.SimplePanel;

public class ContentPanel extends LayoutContainer {

	private final Header header = new Header();
	private final SimplePanel top = new SimplePanel();

	public ContentPanel() {
		addStyleName("x-panel");
		insert(header, 0);
		insert(top, 1);
	}

	public ContentPanel(Layout layout) {
		this();
		setLayout(layout);
	}

	public void setHeading(String text) {
		header.setText(text);
	}

	public Header getHeader() {
		return header;
	}

	public void setHeaderVisible(boolean show) {
		header.setVisible(show);
	}

	public void setBodyBorder(boolean show) {
		body.setStyleName("x-body-border", show);
	}

	public void setTopComponent(Component component) {
		top.setWidget(component);
	}

	public boolean isExpanded() {
		return body.isVisible();
	}

	public void expand() {
		body.setVisible(true);
		removeStyleName("x-collapsed");
		fireEvent(Events.Expand, new ComponentEvent(this));
	}

	/**
	 * Collapsing fires no event in this stub, unlike GXT, which fires Collapse after collapsing.
	 */
	public void collapse() {
		body.setVisible(false);
		addStyleName("x-collapsed");
	}
}
