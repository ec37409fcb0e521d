/*
 * Runs the whole life of the service in a child JVM. It drops the permission trigger, starts the
 * container through ServiceContainer, then reads the container log, the database and the registry
 * to check that the setup was read and the trigger was made. It looks the curation factory up from
 * this process as the client calls would, edits the setup resource in the registry and waits for
 * the service to log the new mode. Last, it stops the child with SIGTERM and checks that the
 * running instance is unpublished, so the same look-up now fails.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.utils.calls.CYTATOCall;
import org.cytato.common.core.utils.calls.RICall;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeries;
import org.junit.Rule;
import org.junit.Test;

/**
 * Starts the service in the container stand-in (a child JVM) and looks it up from this process.
 */
public class ServiceStartTest {

	/**
	 * Port type name passed to lookup; it is found while the container runs and must not be found
	 * after it stops.
	 */
	private static final String CURATION_FACTORY = "cytato/contentmanagement/timeseriesservice/curation/CurationFactory";

	@Rule
	public ServiceContainer container = new ServiceContainer();

	@Test
	public void startReadsSetupCreatesTriggerPublishesAndStops() throws Exception {
		// this start must create the trigger itself
		ServiceContainer.initializeDatabase();
		String table = TimeSeries.getTableName();
		try (Connection c = ServiceContainer.connection()) {
			// Dropping first means a trigger seen later can only come from this start; IF EXISTS
			// keeps a run on a database without the trigger from failing.
			c.createStatement().execute("DROP TRIGGER IF EXISTS permission ON " + table);
		}

		container.start("-Dcytato.notifier.period=200");

		String started = container.log();
		// The log is read only after start has returned, that is after the running instance was
		// published, so the setup look-up and mode lines must already be there.
		assertTrue(started, started.contains("IS query GenericResource [/Profile/SecondaryType=ServicesConfiguration, /Profile/Name=TimeSeriesServiceSetup] in /cytato/devsec -> 1 resource(s)"));
		assertTrue(started, started.contains("found for ts mode: /cytato/devsec/devVRE with value TimeSeries"));
		assertFalse(started, started.contains("error initializing service"));
		assertFalse("the VTI extender gets the database settings", started.contains("erro initializing vtiExtender"));
		assertFalse(started, started.contains("error creating trigger"));
		// to_regclass turns the table name into the relation id, so the count is 1 only if a
		// trigger named permission sits on that very table.
		try (Connection c = ServiceContainer.connection();
				PreparedStatement ps = c.prepareStatement("SELECT count(*) FROM pg_trigger WHERE tgname = 'permission' AND tgrelid = to_regclass(?)")) {
			ps.setString(1, table);
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals("trigger on " + table, 1, rs.getInt(1));
		}

		// look-up from this process, as the client calls do
		String endpoint = lookup(CURATION_FACTORY);
		assertTrue(endpoint, endpoint.startsWith("http://localhost:"));
		HttpURLConnection http = (HttpURLConnection) new URL(endpoint).openConnection();
		// HttpURLConnection sends a GET by default; the exact answer 405 shows a live HTTP server
		// at the published address.
		assertEquals("the container answers at the published endpoint", 405, http.getResponseCode());

		// a changed setup resource reaches the service through its configuration consumer
		File setup = new File(container.registry, "GenericResource/TimeSeriesServiceSetup.xml");
		String text = new String(Files.readAllBytes(setup.toPath()), StandardCharsets.UTF_8);
		Files.write(setup.toPath(), text.replace("value=\"TimeSeries\"", "value=\"VTI\"").getBytes(StandardCharsets.UTF_8));
		// Any non-null result ends ServiceContainer.waitFor, so the empty string only marks that
		// the VTI line showed up; a dead child or a minute without it fails the test.
		container.waitFor(() -> container.log().contains("found for ts mode: /cytato/devsec/devVRE with value VTI") ? "" : null, "changed setup read");

		container.process.destroy(); // SIGTERM: the shutdown hook stops the container
		assertTrue(container.process.waitFor(30, TimeUnit.SECONDS));
		assertTrue(container.log(), container.log().contains("onShutdown done"));
		// The stopped container leaves no file under RunningInstance, which is why the look-up
		// below must fail.
		assertEquals(0, new File(container.registry, "RunningInstance").list().length);
		try {
			lookup(CURATION_FACTORY);
			fail("a stopped container is still found");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("no running instance"));
		}
	}

	private static String lookup(final String portType) throws Exception {
		// An anonymous RICall fixes service class, service name and port type; the handler's
		// interact receives the endpoint reference found, and the holder carries its address out
		// of the callback.
		RICall call = new RICall(ServiceContainer.SCOPE) {
			protected String getServiceClass() { return "ContentManagement"; }
			protected String getServiceName() { return "TimeSeriesService"; }
			public String getPortTypeName() { return portType; }
		};
		final CYTATOCall.ResultHolder<String> address = new CYTATOCall.ResultHolder<String>();
		new RICall.RICallHandler(call) {
			public void interact(EndpointReferenceType epr) {
				address.value = epr.getAddress().toString();
			}
		}.run();
		return address.value;
	}
}
