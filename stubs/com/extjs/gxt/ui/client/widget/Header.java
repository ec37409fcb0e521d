// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.Header): a panel's title bar.
package com.extjs.gxt.ui.client.widget;

public class Header extends Component {

	public Header() {
		setStyleName("x-panel-header");
	}

	public void setText(String text) {
		getElement().setInnerText(text);
	}
}
