package org.cytato.portlets.user.tsvisualizer.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.cytato.application.framework.core.session.ASLSession;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeriesServiceTest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.FieldDescr;
import org.cytato.portlets.user.timeseries.charts.support.tablemodel.TableDescr;
import org.cytato.portlets.user.timeseries.charts.support.types.GraphGroups;
import org.cytato.portlets.user.timeseries.charts.support.types.Point;
import org.junit.Rule;
import org.junit.Test;

/**
 * The portlet's RPC servlet against the time-series service in the container stand-in (a child
 * JVM): the table the portal put in the session, a column's distinct values, the chart data as
 * GraphGroups, and the failure for a series the service does not know.
 */
public class ServiceImplTest {

	@Rule
	public ServiceContainer container = new ServiceContainer();

	@Test
	public void rpcMethodsThroughTheTimeSeriesService() throws Exception {
		String id = TimeSeriesServiceTest.createTimeSeries("chart series", DataType.Float);
		container.start();

		// the session as the portal leaves it
		final ASLSession asl = new ASLSession("/cytato/devsec");
		asl.setAttribute("username", "chart.user");
		TableDescr table = new TableDescr(id, "chart series");
		FieldDescr country = new FieldDescr("Country", "field1");
		table.addFields(new FieldDescr[] { country, new FieldDescr("Year", "field2"), new FieldDescr("Quantity", "field5") });
		asl.setAttribute("TS_TABLE_DESCRIPTION", table);
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
				(proxy, method, args) -> method.getName().equals("getAttribute") && ASLSession.class.getName().equals(args[0]) ? asl : null);
		ServiceImpl servlet = new ServiceImpl() {
			@Override
			protected HttpSession getSession() {
				return session;
			}
		};

		assertSame(table, servlet.getTSTable());
		assertEquals(Arrays.asList("A", "B"), servlet.getDistinctValuesFor(table, country));
		GraphGroups groups = servlet.getGraphForTS(200, id, "field2", "field5", "field1", "field1", new String[] { "A", "B" }, null);
		assertEquals(Arrays.asList("A", "B"), Arrays.asList(groups.getGraphs().keySet().toArray()));
		List<Point<? extends Number, ? extends Number>> points = groups.getGraphs().get("B").getData();
		assertEquals(1, points.size());
		assertEquals("B", points.get(0).getLabel());
		assertEquals(15, points.get(0).getEntries().size());
		assertEquals("2001", points.get(0).getEntries().get(0).getLabel());
		assertEquals(0.2, points.get(0).getEntries().get(0).getValue().doubleValue(), 1e-6);
		assertEquals(3.0, points.get(0).getEntries().get(14).getValue().doubleValue(), 1e-6);

		// a series the service does not know: the failure reaches the client instead of a null list
		try {
			servlet.getDistinctValuesFor(new TableDescr("no-such-series", "unknown"), country);
			fail("distinct values of an unknown series");
		} catch (RuntimeException expected) {
			assertNotNull("the service's error, not a null list", expected.getCause());
		}
	}
}
