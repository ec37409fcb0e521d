// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.Dialog): a window over the page with a button bar
// (an OK button that closes it, by default).
package com.extjs.gxt.ui.client.widget;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.google.gwt.user.client.ui.RootPanel;

public class Dialog extends ContentPanel {

	private final ButtonBar buttonBar = new ButtonBar();

	public Dialog() {
		addStyleName("x-window");
		insert(buttonBar, getWidgetCount());
		buttonBar.add(new Button("OK") {
			@Override
			protected void onClick(ComponentEvent ce) {
				hide();
			}
		});
	}

	public ButtonBar getButtonBar() {
		return buttonBar;
	}

	public void show() {
		RootPanel.get().add(this);
	}

	public void hide() {
		removeFromParent();
	}
}
