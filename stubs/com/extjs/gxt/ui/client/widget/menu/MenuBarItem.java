// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.menu.MenuBarItem): a menu bar entry that opens its menu.
package com.extjs.gxt.ui.client.widget.menu;

import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.event.dom.client.ClickEvent;

public class MenuBarItem extends Component {

	private final String text;
	private final Menu menu;

	public MenuBarItem(String text, Menu menu) {
		this.text = text;
		this.menu = menu;
		addStyleName("x-menubar-item");
		getElement().setInnerText(text);
		addDomHandler(e -> menu.show(this), ClickEvent.getType());
	}

	public String getText() {
		return text;
	}

	public Menu getMenu() {
		return menu;
	}
}
