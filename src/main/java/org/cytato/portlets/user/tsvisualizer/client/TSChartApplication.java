/*
 * Builds and sizes the browser UI when the GWT module loads. onModuleLoad builds a bordered
 * viewport and attaches it to the page element whose id is CONTAINER_DIV. It then initializes
 * UICommands and sizes the viewport to the window. The center panel holds a tab panel registered
 * as charts-container, where ChartCommands adds chart tabs. An Options menu opens the chart dialog
 * or clears all tabs, and a window resize handler re-runs updateSize.
 */
package org.cytato.portlets.user.tsvisualizer.client;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuBar;
import com.extjs.gxt.ui.client.widget.menu.MenuBarItem;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;

import org.cytato.portlets.user.tsvisualizer.client.commands.ChartCommands;
import org.cytato.portlets.user.tsvisualizer.client.commands.UICommands;
import org.cytato.portlets.user.tsvisualizer.client.remote.ServiceIAsync;
import org.cytato.portlets.user.tsvisualizer.client.widgets.core.MainPanel;
import org.cytato.portlets.user.tsvisualizer.client.widgets.core.ViewportWrapper;
import org.cytato.portlets.user.tsvisualizer.client.widgets.registry.WidgetsRegistry;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class TSChartApplication implements EntryPoint {

	public static final String CONTAINER_DIV = "MyUniqueDIV";
	private ServiceIAsync service= ServiceIAsync.Util.getInstance();

	/**
	 * This is the entry point method.
	 */
	@Override
	public final void onModuleLoad() {

		// The viewport is built and registered before it is attached and sized, because updateSize
		// reads it back from WidgetsRegistry rather than from a field.
		ViewportWrapper vp = buildUI();

		RootPanel.get(CONTAINER_DIV).add(vp);
		
		// initialize commands class and modules
		UICommands.onModuleLoad();

		// updating size to fit the browser
		updateSize();
	}

	private ViewportWrapper buildUI() {

		ViewportWrapper viewport = new ViewportWrapper();

		viewport.setHeightOffset(200);

		// BORDER LAYOUT
		BorderLayout bl = new BorderLayout();
		// Registering the viewport here is what lets updateSize find it later through
		// WidgetsRegistry.getViewport().
		viewport.setLayout(bl);

		// register viewport when created
		WidgetsRegistry.registerViewport(viewport);

		// creating center panel
		MainPanel centerPanel = new MainPanel(Style.LayoutRegion.CENTER) {

			// Fills the center panel with a tab panel in a fit layout so it takes the panel's
			// whole area. The tab panel is registered as charts-container, the name
			// ChartCommands.getChartsContainer looks up to add and remove chart tabs.
			@Override
			public void init() {

				((ContentPanel) this.getContainer()).setHeading("Time Series Charts 2.0");
				getContainer().setLayout(new FitLayout());
				setMargins(new Margins(0));
 
				final TabPanel chartContainer = new TabPanel();
				chartContainer.setAutoWidth(true);
				chartContainer.setWidth("100%");
				chartContainer.setAnimScroll(true);
				chartContainer.setTabScroll(true);

				add(chartContainer, true);

				// register the tab panel under the charts-container name
				WidgetsRegistry.registerWidget("charts-container", chartContainer);
			}
		};

		// adding panels to viewport
		viewport.addPanel("resource-detail-grid-panel", centerPanel);
		
		// The Options menu holds two actions: one starts the asynchronous chart configuration
		// dialog, the other removes every tab from the registered charts container.
		Menu mnu= new Menu();
		MenuItem item= new MenuItem("Generate Charts"){
			@Override
			protected void onClick(ComponentEvent be) {
				super.onClick(be);
				ChartCommands.openChartDialog();
			}
		};
		mnu.add(item);
		mnu.add(new MenuItem("Close All Tabs"){
			@Override
			protected void onClick(ComponentEvent be) {
				super.onClick(be);
				ChartCommands.getChartsContainer().removeAll();
			}
		});
		MenuBar mb= new MenuBar();
		mb.add(new MenuBarItem("Options", mnu));
		
		centerPanel.setTopComponent(mb);

		// handle resize
		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				// Every browser resize recomputes the viewport size from the window and the
				// container's current position.
				updateSize();
			}
		});
		
		return viewport;
	}

	/**
	 * Update size
	 */
	private void updateSize() {

		// Returns without resizing when the page has no element with the CONTAINER_DIV id.
		RootPanel workspace = RootPanel.get(CONTAINER_DIV);

		if (workspace == null)
			return;

		int topBorder = workspace.getAbsoluteTop();
		int leftBorder = workspace.getAbsoluteLeft();

		int rightScrollBar = 17;

		// For example, with the div at top 100 and left 10 in an 800x1200 client area, height is
		// 800-100-20=680 and width is 1200-2*10-17+20=1183. The left offset is subtracted twice to
		// leave the same margin on the right, and 17 is kept for a vertical scrollbar.
		int rootHeight = Window.getClientHeight() - topBorder - 20;
		int rootWidth = Window.getClientWidth() - (2 * leftBorder) - rightScrollBar + 20;

		ViewportWrapper viewport = WidgetsRegistry.getViewport();
		viewport.setHeight(rootHeight);
		viewport.setWidth(rootWidth);
	}

}
