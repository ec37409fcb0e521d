// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.Html): a piece of HTML.
package com.extjs.gxt.ui.client.widget;

import com.google.gwt.user.client.ui.HTML;

public class Html extends HTML {

	public Html(String html) {
		super(html);
	}

	public void setHtml(String html) {
		setHTML(html);
	}
}
