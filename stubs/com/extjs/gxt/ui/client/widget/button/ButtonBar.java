// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.button.ButtonBar): a row of buttons.
package com.extjs.gxt.ui.client.widget.button;

import com.extjs.gxt.ui.client.widget.LayoutContainer;

public class ButtonBar extends LayoutContainer {

	public ButtonBar() {
		body.addStyleName("x-btn-bar");
	}
}
