// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.menu.Menu): a list of items shown below another widget,
// hidden again on a click elsewhere or on an item.
package com.extjs.gxt.ui.client.widget.menu;

import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.UIObject;

public class Menu extends Component {

	private final PopupPanel popup = new PopupPanel(true);

	public Menu() {
		addStyleName("x-menu");
		popup.setWidget(this);
	}

	public void show(UIObject under) {
		popup.showRelativeTo(under);
	}

	public void hide() {
		popup.hide();
	}
}
