// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.button.Button): a clickable button.
package com.extjs.gxt.ui.client.widget.button;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.Component;
import com.google.gwt.event.dom.client.ClickEvent;

public class Button extends Component {

	public Button(String text) {
		addStyleName("x-btn");
		getElement().setInnerText(text);
		addDomHandler(e -> onClick(new ComponentEvent(this)), ClickEvent.getType());
	}

	/**
	 * Empty here, so no Select event reaches listeners, unlike GXT.
	 */
	protected void onClick(ComponentEvent ce) {
	}
}
