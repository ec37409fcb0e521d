package org.cytato.contentmanagement.timeseriesservice.impl.timeseries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationServiceCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesServiceCall;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AggregationFunction;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CurrentState;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Filter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.NumberOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Operator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SimpleFilter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.Rule;
import org.junit.Test;

/**
 * The time-series service in the container stand-in (a child JVM), used through the client calls
 * from this process: open, aggregate, filter, a failing operation discarded, union and a series made
 * from the result, a series made from a curation, chart data and distinct values.
 */
public class TimeSeriesServiceTest {

	@Rule
	public ServiceContainer container = new ServiceContainer();

	/** A time series of 30 rows: field1 A or B, field2 the years 2001-2015, field5 (year-2000) for A, (year-2000)/5 for B. */
	public static String createTimeSeries(String title, DataType field5Type) throws Exception {
		ServiceContainer.initializeDatabase();
		String id = UUID.randomUUID().toString();
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate("CREATE TABLE " + TimeSeries.getDataTableName(id) + " (field1 text, field2 integer, field5 real)");
			for (int year = 2001; year <= 2015; year++)
				session.executeUpdate("INSERT INTO " + TimeSeries.getDataTableName(id) + " VALUES ('A', " + year + ", " + (year - 2000)
						+ "), ('B', " + year + ", " + (year - 2000) / 5.0 + ")");
		} finally {
			session.release();
		}
		new TimeSeries(id, title, "", "test.user", "", "", "", new ColumnDefinition[] {
				new ColumnDefinition(EntryType.Attribute, null, "", "field1", null, "Country", DataType.String),
				new ColumnDefinition(EntryType.Attribute, null, "", "field2", null, "Year", DataType.Integer),
				new ColumnDefinition(EntryType.Value, null, "", "field5", null, "Quantity", field5Type) }).store();
		return id;
	}

	private static CurrentState waitWhileInProgress(TimeSeriesServiceCall call) throws Exception {
		CurrentState state;
		for (int i = 0; (state = call.getCurrentState()) == CurrentState.InProgress && i < 300; i++)
			Thread.sleep(100);
		return state;
	}

	@Test
	public void operationsThroughTheClientCalls() throws Exception {
		String id = createTimeSeries("test series", DataType.Float);
		String other = createTimeSeries("compatible series", DataType.Float);
		String incompatible = createTimeSeries("incompatible series", DataType.Integer);
		container.start();

		CYTATOScope scope = ServiceContainer.SCOPE;
		CYTATOSecurityManagerImpl secMan = new CYTATOSecurityManagerImpl() {
			public boolean isSecurityEnabled() {
				return false;
			}
		};
		TimeSeriesFactoryCall factory = new TimeSeriesFactoryCall(scope, secMan);
		TimeSeriesServiceCall call = new TimeSeriesServiceCall("test.user", factory.open(id, "test.user"), scope, secMan);

		assertTrue(call.isUnionAllowed(other));
		assertFalse("field5 Float against Integer", call.isUnionAllowed(incompatible));

		call.aggregate(AggregationFunction.AVG, "field5", "field1");
		assertEquals(CurrentState.Close, waitWhileInProgress(call));
		assertEquals("{\"totalcount\":2,\"data\":[{\"field1\":\"A\",\"field5\":8.0},{\"field1\":\"B\",\"field5\":1.6}]}",
				call.getAllDataAsJSon(new Limit(0, 30), null).replaceAll("(1\\.6)0*\\d*", "$1"));

		// a filter on a column the series does not have fails, and discarding it keeps the aggregation
		call.filter(new FilterCondition(null, new Filter(null, new SimpleFilter("nofield", new Operator(null, NumberOperator.GTEQ, null), "5"))));
		assertEquals(CurrentState.Error, waitWhileInProgress(call));
		call.discardCurrentOperation();
		assertEquals(CurrentState.Close, call.getCurrentState());
		assertArrayEquals(new OperationType[] { OperationType.Aggregation }, call.getOperationsList());

		call.filter(new FilterCondition(null, new Filter(null, new SimpleFilter("field5", new Operator(null, NumberOperator.GTEQ, null), "5"))));
		assertEquals(CurrentState.Close, waitWhileInProgress(call));
		assertEquals("{\"totalcount\":1,\"data\":[{\"field1\":\"A\",\"field5\":8.0}]}", call.getAllDataAsJSon(new Limit(0, 30), null));
		assertArrayEquals(new OperationType[] { OperationType.Aggregation, OperationType.Filter }, call.getOperationsList());

		// (A, 8) of the filtered series is among the 30 rows of the other one; the new series waits for the union
		call.union(other);
		CreateTsResponse created = factory.createFromTs("union", "", "test.user", "", "", "", id);
		assertTrue(new TimeSeriesServiceCall("test.user", created.getEndpointReference(), scope, secMan)
				.getAllDataAsJSon(new Limit(0, 0), null).startsWith("{\"totalcount\":30,"));
		assertArrayEquals(new OperationType[] { OperationType.Aggregation, OperationType.Filter, OperationType.Union }, call.getOperationsList());

		// a series made from a curation of an imported source
		StringBuilder rows = new StringBuilder("country,quantity\n");
		for (int i = 1; i <= 30; i++)
			rows.append(i % 2 == 0 ? "A" : "B").append(",").append(i).append("\n");
		String imported = container.importCsv("source", "test.user", rows.toString(), new boolean[] { true, true }).getReferenceId();
		StartResponse curation = new CurationFactoryCall(scope).startCuration("curation", "", "test.user", imported);
		CurationServiceCall curationCall = new CurationServiceCall(curation.getEndpointReference(), scope, null);
		for (int i = 0; curationCall.isUnderInitialization() == Status.Open && i < 150; i++)
			Thread.sleep(200);
		CreateTsResponse fromCuration = factory.create("from curation", "", "test.user", "", "", "", curation.getId());
		TimeSeriesServiceCall curated = new TimeSeriesServiceCall("test.user", fromCuration.getEndpointReference(), scope, secMan);
		assertTrue(curated.getAllDataAsJSon(new Limit(0, 0), null).startsWith("{\"totalcount\":30,"));
		assertArrayEquals(new String[] { "A", "B" }, curated.getDistinctValues("field0", new Limit[] {}));

		// another user's copy is untouched
		TimeSeriesServiceCall chart = new TimeSeriesServiceCall("chart.user", factory.open(id, "chart.user"), scope, secMan);
		assertArrayEquals(new String[] { "A", "B" }, chart.getDistinctValues("field1", new Limit[] {}));
		String json = chart.getChartData(2, "field2", "field5", "field1", null, new String[0], new String[] { "A", "B" });
		assertTrue(json, json.startsWith("{\"A\":[{\"label\":\"field5\",\"entries\":[{\"label\":\"2001\",\"value\":1.0},{\"label\":\"2002\",\"value\":2.0},"));
		assertTrue(json, json.contains("],\"B\":[{\"label\":\"field5\",\"entries\":[{\"label\":\"2001\",\"value\":0.2"));
		assertTrue(json, json.endsWith("{\"label\":\"2015\",\"value\":3.0}]}]}"));
	}
}
