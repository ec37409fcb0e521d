/*
 * Side panel with two HTML areas: a centre area for help text and a 100-pixel "Error Console"
 * strip at the bottom for validation messages. Callers replace either area's content through
 * setHeaderText and setFooterText.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.dialogs;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;

class ValidationForm extends ContentPanel {

	private Html north = new Html("");
	private Html south = new Html("");

	public ValidationForm() {
		setHeading("Validation");
		setLayout(new BorderLayout());
		ContentPanel cp = new ContentPanel(new FitLayout());
		cp.setHeaderVisible(false);
		cp.setBorders(false);
		cp.setBodyBorder(false);
		cp.getHeader().setStyleName("x-hide-panel-header");
		cp.add(north);
		// Although named north, the help area sits in the CENTER region, so it fills whatever
		// height the fixed south strip leaves.
		BorderLayoutData northData = new BorderLayoutData(Style.LayoutRegion.CENTER);
		northData.setCollapsible(false);
		northData.setFloatable(false);
		northData.setSplit(false);
		add(cp, northData);

		cp = new ContentPanel(new FitLayout());
		cp.setHeading("Error Console");
		cp.setHeaderVisible(true);
		cp.setBorders(true);
		cp.setBodyBorder(false);
		cp.add(south);
		BorderLayoutData southData = new BorderLayoutData(Style.LayoutRegion.SOUTH, 100);
		southData.setCollapsible(false);
		southData.setFloatable(false);
		southData.setSplit(false);
		add(cp, southData);
	}

	/**
	 * The string is set as HTML, so markup such as <b> and <br/> in callers' texts renders.
	 */
	public void setHeaderText(String body) {
		north.setHtml(body);
	}

	public void setFooterText(String body) {
		south.setHtml(body);
	}
}
