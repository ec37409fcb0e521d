/*
 * Serves time-series data to the portlet's server side through one shared instance: service stubs
 * are opened on demand for each user and table pair, cached, and then used for chart data and
 * distinct column values. getStubEpr reads the username and scope from the ASL session tied to the
 * HTTP session, and both remote calls go through it. The table description is read from that same
 * ASL session, and a fixed demo table and a demo value list can also be requested.
 */
package org.cytato.portlets.user.tsvisualizer.server.services;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.cytato.application.framework.core.session.ASLSession;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesServiceCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldType;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TSManager {
	
	private static final TSManager INSTANCE = new TSManager();
	/**
	 * Cache of opened stubs keyed by "username_tableID", so user "ana" and table "t1" give
	 * "ana_t1". Entries are only added, never removed, in this class, and access goes through the
	 * synchronized getStubEpr.
	 */
	private final Map<String, TimeSeriesServiceCall> eprs = new HashMap<String, TimeSeriesServiceCall>();
	private static final Logger log = LoggerFactory.getLogger(TSManager.class);
	
	public static final TSManager getInstance(){
		return INSTANCE;
	}
	
	
	/**
	 * Synchronized so two concurrent requests for the same key cannot both open a service and
	 * overwrite each other's map entry. A null username still forms a key, "null_" followed by the
	 * table ID.
	 */
	private synchronized TimeSeriesServiceCall getStubEpr(HttpSession httpSession, String tableID) throws Exception {
		
		ASLSession session = ScopeManager.getASLSession(httpSession);
		String user = (String) session.getAttribute("username");
		final String tableKey = user+"_"+tableID;
		if (eprs.containsKey(tableKey)) return eprs.get(tableKey);
		 // The factory opens the table for this user, and the resulting handle is wrapped in a
		 // call object bound to the same user and scope.
		 TimeSeriesFactoryCall tsFactory = new TimeSeriesFactoryCall (
                 CYTATOScope.getScope(ScopeManager.getASLSession(httpSession).getScope()) , 
                 	new CYTATOSecurityManager[]{new CYTATOSecurityManagerImpl () {
              public boolean isSecurityEnabled(){
                     return false;
              }
	      }});
		 TimeSeriesServiceCall service = new TimeSeriesServiceCall (user, tsFactory.open(tableID,
	                user) , CYTATOScope.getScope(ScopeManager.getASLSession(httpSession).getScope()) , 
	                	new CYTATOSecurityManagerImpl () {
	              public boolean isSecurityEnabled(){
	                     return false;
	              }
		      });
		// Cached only after both remote steps succeed, so a failure in open or construction leaves
		// no entry and the next call retries.
		eprs.put(tableKey,service);
		return service;
	}
	
	/*
	 * return a TableDescr with fake fields description
	 */
	public final TableDescr getFakeTable(){
		try {
			TableDescr retval = new TableDescr("ts_7f1e5fb0_249c_11e0_8a70_9f5e5e6c8c89","DemoTS");
			// Only Years and Quantity get an explicit type. The other three fields use the
			// two-argument constructor and its default type.
			retval.addFields(new FieldDescr[]{
					new FieldDescr("Years", "field4", FieldType.DATE),
					new FieldDescr("Quantity", "field6", FieldType.QUANTITY),
					new FieldDescr("Areas", "field3"),
					new FieldDescr("Species", "field2"),
					new FieldDescr("ID", "field1")
			});
			return retval;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/*
	 * return a list of fake distinct values
	 */
	public final List<String> getFakeDistincts(){
		final List<String> retval = new Vector<String>();
		// Produces exactly 100 values, "Entry0" through "Entry99".
		for (int i=0;i<100;i++) retval.add("Entry"+i);
		return retval;
	}
	public String getGraphForTS(HttpSession httpSession, int maxDimension, String table, String xDimension, String yDimension, String groupDimension, String speciesColumn, String[] filters, String[] areas) {
		log.info("TSMANAGER calling Service forr table: "+table);
		try {
			TimeSeriesServiceCall service = getStubEpr(httpSession,table);
			log.info("TSMANAGER GotStubEpr, calling getChartData(....)");
			// A null areas array is sent as an empty array. Any failure, including failing to
			// build the stub, is printed and turned into a null result rather than thrown.
			return service.getChartData(maxDimension, xDimension, yDimension, groupDimension, speciesColumn, filters, areas!=null?areas:new String[]{});
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public final TableDescr getTSTable(HttpSession httpSession){
		try {
			// A missing attribute casts to null and is returned as null. Only an exception, such
			// as a failed session lookup or a wrong attribute type, falls back to the demo table.
			return (TableDescr)ScopeManager.getASLSession(httpSession).getAttribute("TS_TABLE_DESCRIPTION");
		}catch (Exception e) {
			e.printStackTrace();
			return getFakeTable();
		}
	}
	
	/**
	 * Any failure, including a null table or field, is thrown on, for the client to show.
	 */
	public final List<String> getDistinctValuesFor(HttpSession httpSession, TableDescr table, FieldDescr field) {
		try {
			TimeSeriesServiceCall service = getStubEpr(httpSession, table.getName());
			// An empty Limit array requests the values without limits. The returned list is
			// fixed-size, backed by the service's array.
			return Arrays.asList(service.getDistinctValues(field.getRawName(), new Limit[]{}));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
