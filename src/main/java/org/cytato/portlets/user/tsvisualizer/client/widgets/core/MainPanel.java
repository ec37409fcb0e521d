package org.cytato.portlets.user.tsvisualizer.client.widgets.core;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel of the viewport, in the region given; init builds its content when the viewport adds it.
 */
public abstract class MainPanel {

	private final ContentPanel container = new ContentPanel();
	private final BorderLayoutData layoutData;

	public MainPanel(Style.LayoutRegion region) {
		layoutData = new BorderLayoutData(region);
	}

	public void init() {
	}

	public LayoutContainer getContainer() {
		return container;
	}

	public BorderLayoutData getLayoutData() {
		return layoutData;
	}

	public void setMargins(Margins margins) {
		layoutData.setMargins(margins);
	}

	/**
	 * Adds the widget to the panel, laying the panel out again when asked.
	 */
	public void add(Widget widget, boolean layout) {
		container.add(widget);
		if (layout) container.layout();
	}

	public void setTopComponent(Component component) {
		container.setTopComponent(component);
	}
}
