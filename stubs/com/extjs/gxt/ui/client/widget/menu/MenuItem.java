// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.menu.MenuItem): an entry of a menu; a click closes the
// menu.
package com.extjs.gxt.ui.client.widget.menu;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.event.dom.client.ClickEvent;

public class MenuItem extends Component {

	public MenuItem(String text) {
		addStyleName("x-menu-item");
		getElement().setInnerText(text);
		addDomHandler(e -> onClick(new ComponentEvent(this)), ClickEvent.getType());
	}

	protected void onClick(ComponentEvent ce) {
		((Menu) getParent()).hide();
	}
}
