// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.menu.MenuBar): a row of menus.
package com.extjs.gxt.ui.client.widget.menu;

import com.extjs.gxt.ui.client.widget.Component;

public class MenuBar extends Component {

	public MenuBar() {
		addStyleName("x-menubar");
	}
}
