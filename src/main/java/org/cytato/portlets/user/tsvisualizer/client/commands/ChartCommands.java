/*
 * Turns server data into chart tabs. openChartDialog fetches a table description through the
 * remote proxy and opens the chart configuration dialog with it. createHighChart asks the proxy
 * for graph groups and hands each group to buildCharts, which makes one HighChart. Each chart then
 * gets default options from initChart and is wrapped in a StatefulChartFrame whose toolbar
 * initChartFrame fills. The frame is placed in a closable tab of the charts-container panel
 * registered by TSChartApplication. All of this work runs in asynchronous callbacks, and errors
 * end in alerts, popups or log calls.
 */
package org.cytato.portlets.user.tsvisualizer.client.commands;

import com.extjs.gxt.ui.client.widget.TabItem;
import com.extjs.gxt.ui.client.widget.TabPanel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphData;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphGroups;
import org.cytato.portlets.user.timeseries.charts.support.types.Point;
import org.cytato.portlets.user.timeseries.charts.support.types.ValueEntry;
import org.cytato.portlets.user.tsvisualizer.client.remote.ProxyRegistry;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.ChartState;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.StatefulChartFrame;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins.PlgAbout;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins.PlgSetChartType;
import org.cytato.portlets.user.tsvisualizer.client.widgets.charts.ext.plugins.PlgShowState;
import org.cytato.portlets.user.tsvisualizer.client.widgets.dialogs.ChartConfigDialog;
import org.cytato.portlets.user.tsvisualizer.client.widgets.registry.WidgetsRegistry;
import org.gxt.adapters.highcharts.codegen.sections.options.OptionPath;
import org.gxt.adapters.highcharts.codegen.sections.options.types.ChartType;
import org.gxt.adapters.highcharts.codegen.sections.options.types.ZoomType;
import org.gxt.adapters.highcharts.codegen.types.SeriesType;
import org.gxt.adapters.highcharts.codegen.utils.ClientConsole;
import org.gxt.adapters.highcharts.widgets.HighChart;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgDecreaseInterval;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgIncreaseInterval;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgInvertAxis;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgRefreshChart;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgRotateDataLabels;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgSetZoomType;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgSharedTooltip;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgShowHideDataLabels;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgShowHideMarker;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgShowHideSubTitle;
import org.gxt.adapters.highcharts.widgets.ext.plugins.impl.PlgStacking;

public class ChartCommands {

	public static final void openChartDialog() {

		// The table description arrives asynchronously, so the dialog is only created in
		// onSuccess. On failure the error message is shown in a popup instead.
		ProxyRegistry.getProxyInstance().getTSTable(new AsyncCallback<TableDescr>() {

			@Override
			public void onSuccess(TableDescr result) {
				ChartConfigDialog dlg= new ChartConfigDialog(result);
				dlg.show();
				dlg.setWidth(600);
				dlg.layout(true);
			}

			@Override
			public void onFailure(Throwable caught) {
				UICommands.showPopup("Error", caught.getMessage());
			}
		});
		
	}
	
	/**
	 * The cast assumes the widget registered under charts-container is the TabPanel set up in
	 * TSChartApplication's center panel.
	 */
	public static TabPanel getChartsContainer(){
		return (TabPanel)WidgetsRegistry.getWidget("charts-container");
	}
	
	/**
	 * Applies these defaults: the given chart type, x-axis zoom, credits hidden, no decimal x-axis
	 * ticks and a y-axis starting at 0. They share one try, so an exception on one option skips
	 * the ones after it. The chart is still returned either way.
	 */
	private synchronized static HighChart initChart(HighChart hc, ChartType chartType){
		try {
			// set default values
			hc.setOption(new OptionPath("/chart/type"), chartType);
			hc.setOption(new OptionPath("/chart/zoomType"), ZoomType.ZOOM_X);
			hc.setOption(new OptionPath("/credits/enabled"), false);
			hc.setOption(new OptionPath("/xAxis/allowDecimals"), false);
			hc.setOption(new OptionPath("/yAxis/min"), 0);
		} catch (Exception e) {
			UICommands.log(e);
		}
		return hc;
	}
	
	/**
	 * Rebuilds the frame's toolbar. Existing entries are cleared first, then plugins are added
	 * under the labels Change Type, View, Options, Intervals, Zoom and Help, in the order shown.
	 * An exception stops the remaining additions and is reported to ClientConsole.
	 */
	private synchronized static void initChartFrame(StatefulChartFrame cframe) {
		try {
			cframe.clearToolbar();

			// add some buttons
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("line")));
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("area")));
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("spline")));
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("areaspline")));
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("column")));
			cframe.addPlugin("Change Type", new PlgSetChartType(new ChartType("pie")));
			
			cframe.addPlugin("View", new PlgRefreshChart());
			cframe.addPlugin("View", new PlgShowHideSubTitle(true));
			cframe.addPlugin("View", new PlgShowHideDataLabels(false));
			cframe.addPlugin("View", new PlgShowHideMarker(true));
			// this is a plugin for visualizing chart state
			cframe.addPlugin("View", new PlgShowState());
			
			cframe.addPlugin("Options", new PlgInvertAxis());
			cframe.addPlugin("Options", new PlgSharedTooltip());
			cframe.addPlugin("Options", new PlgRotateDataLabels(false));
			cframe.addPlugin("Options", new PlgStacking());
			
			cframe.addPlugin("Intervals", new PlgIncreaseInterval(5));
			cframe.addPlugin("Intervals", new PlgDecreaseInterval(5));
			
			cframe.addPlugin("Zoom", new PlgSetZoomType(ZoomType.ZOOM_X));
			cframe.addPlugin("Zoom", new PlgSetZoomType(ZoomType.ZOOM_Y));
			cframe.addPlugin("Zoom", new PlgSetZoomType(ZoomType.ZOOM_XY));
			cframe.addPlugin("Zoom", new PlgSetZoomType(ZoomType.ZOOM_NONE));
			
			cframe.addPlugin("Help", new PlgAbout());
			
		} catch(Exception e) {
			ClientConsole.err("Building custom toolbar", e);
		}
	}
	
	/**
	 * Each entry of the groups map becomes one chart titled with the entry's key, in the map's
	 * iteration order.
	 */
	private static List<HighChart> buildCharts(GraphGroups groups, ChartType chartType){
		List<HighChart> retval= new Vector<HighChart>();
		
		for(Map.Entry<String, GraphData> data:groups.getGraphs().entrySet()){
			HighChart chart= new HighChart();
			chart.setTitle(data.getKey());
			List<Point<? extends Number, ? extends Number>> points= data.getValue().getData();
			
			// Category labels come only from the first point's entries, so each group must hold at
			// least one point. That first point's entry order fixes the x-axis order for every
			// series.
			List<String> xLabels= new Vector<String>();
			for(ValueEntry<? extends Number> yPoint:points.get(0).getEntries()) 
				xLabels.add(yPoint.getLabel());
			
			try{
				chart.setOption(new OptionPath("/chart/type"), chartType);
				chart.setOption(new OptionPath("/xAxis/categories"), xLabels);
			}
			catch(Exception e){
				UICommands.log(e);
			}
			
			// Each point becomes a series named by the point's label, and each entry label
			// combines both labels. For example, point "2001" with entry "A" gives "2001[A]".
			for(Point<? extends Number, ? extends Number> xPoint:points){
				SeriesType series= new SeriesType(xPoint.getLabel());
				for(ValueEntry<? extends Number> yPoint:xPoint.getEntries())
					series.addEntry(new SeriesType.SeriesDataEntry(xPoint.getLabel()+"["+ yPoint.getLabel()+ "]", yPoint.getValue()));
				chart.addSeries(series);
			}
			retval.add(chart);
		}
		
		return retval;
	}
	
	/**
	 * Requests graph groups for the given table, dimensions, filters and areas. It then opens one
	 * tab per returned group, with spline as the starting chart type.
	 */
	public static final void createHighChart(final ChartState state, int maxDimension, final String table, final String xDimension, final String yDimension, final String groupDimension, final String speciesColumn, 
			final String[] filters, final String[] areas){

		try{
			// The outer try only covers exceptions thrown while issuing the remote call. Errors
			// from the server arrive in onFailure instead.
			ProxyRegistry.getProxyInstance().getGraphForTS(maxDimension, table, xDimension, yDimension, groupDimension, speciesColumn, filters, areas, new AsyncCallback<GraphGroups>(){

				@Override
				public void onSuccess(GraphGroups result) {
					// A null result, null graph map or empty map counts as no data and shows an
					// alert instead of opening tabs.
					if (result!=null && result.getGraphs()!=null && result.getGraphs().size()!=0){
						for(HighChart hc:buildCharts(result , new ChartType("spline"))){
							hc = initChart(hc, new ChartType("spline"));
							// The frame gets a fresh ChartState built from the query arguments,
							// while the subtitle below reads the caller's state object.
							final StatefulChartFrame cframe= new StatefulChartFrame(hc, new ChartState(table, xDimension, yDimension, groupDimension, speciesColumn));
							initChartFrame(cframe);
							
							// An exception while setting the subtitle is swallowed, so the tab is
							// still added without it.
							try {
								hc.setOption(new OptionPath("/subtitle/text"), 
										"<b>table</b>: <em>"+ state.getTableName()+ "</em> "
										+ "<b>xAxis</b>: <em>" + state.getxAxis() + "</em> "
										+ "<b>yAxis</b>: <em>" + state.getyAxis() + "</em> "
										+ "<b>Grouping On</b>: <em>" + state.getGroupingOn() + "</em> "
										+ "<b>Lines From</b>: <em>" + state.getLinesFrom() + "</em>");
							} catch (Exception e) { }
							
							// Each chart goes in its own closable tab named after its group key.
							// The fit layout makes the frame fill the tab.
							final TabItem tab= new TabItem(hc.getTitle());
							tab.setClosable(true);
							tab.setLayout(new FitLayout());
							tab.add(cframe);
							getChartsContainer().add(tab);
						}	
					}
					else{
						UICommands.showAlert("Building charts", "The submitted query produced no results.<br/>Try with a different data set.");
					}
				}

				@Override
				public void onFailure(Throwable caught) {
					// The server message is shown to the user inside the alert and is also logged
					// with its throwable.
					UICommands.showAlert("Error getting charts data", "The received message is: <p>"+ caught.getMessage()+ "</p>");
					UICommands.log("Error during getGraphForTS", caught);
				}
			});
		}
		catch(Exception e) {
			UICommands.log("During createHighChart", e);
		}
	}
}
