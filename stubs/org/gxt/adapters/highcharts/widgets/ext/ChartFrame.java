// Stand-in for the GXT chart adapter's chart frame: a chart under a toolbar whose menus run plugins on it.
package org.gxt.adapters.highcharts.widgets.ext;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuBar;
import com.extjs.gxt.ui.client.widget.menu.MenuBarItem;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.user.client.ui.Widget;

import org.gxt.adapters.highcharts.widgets.HighChart;
import org.gxt.adapters.highcharts.widgets.ext.plugins.ChartPlugin;

public class ChartFrame extends ContentPanel {

	private final HighChart chart;
	private final MenuBar toolbar = new MenuBar();

	public ChartFrame(HighChart chart) {
		super(new FitLayout());
		this.chart = chart;
		setHeaderVisible(false);
		setTopComponent(toolbar);
		add(chart);
	}

	public HighChart getChart() {
		return chart;
	}

	public void clearToolbar() {
		toolbar.clear();
	}

	/** Adds the plugin to the toolbar menu of that name, making the menu when new. */
	public void addPlugin(String menuName, final ChartPlugin plugin) {
		Menu menu = null;
		for (Widget w : toolbar)
			if (((MenuBarItem) w).getText().equals(menuName)) menu = ((MenuBarItem) w).getMenu();
		if (menu == null) toolbar.add(new MenuBarItem(menuName, menu = new Menu()));
		menu.add(new MenuItem(plugin.getLabel()) {
			@Override
			protected void onClick(ComponentEvent ce) {
				super.onClick(ce);
				plugin.execute(ChartFrame.this);
			}
		});
	}
}
