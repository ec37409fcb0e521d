// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.TabItem): a page of a tab panel, with its tab.
package com.extjs.gxt.ui.client.widget;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.HTML;

public class TabItem extends LayoutContainer {

	final Component tab = new Component();
	private final HTML close = new HTML("&times;");

	public TabItem(String text) {
		tab.setStyleName("x-tab");
		tab.getElement().setInnerText(text);
		close.setStyleName("x-tab-close");
		close.setVisible(false);
		tab.add(close);
		tab.addDomHandler(e -> ((TabPanel) getParent().getParent()).setSelection(this), ClickEvent.getType());
		// Closing fires no BeforeClose event here, unlike GXT, where a listener can cancel it.
		close.addDomHandler(e -> {
			e.stopPropagation();
			((TabPanel) getParent().getParent()).remove(this);
		}, ClickEvent.getType());
	}

	public void setClosable(boolean closable) {
		close.setVisible(closable);
	}
}
