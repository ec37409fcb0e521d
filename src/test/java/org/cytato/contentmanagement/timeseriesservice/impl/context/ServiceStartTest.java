package org.cytato.contentmanagement.timeseriesservice.impl.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.calls.CYTATOCall;
import org.cytato.common.core.utils.calls.RICall;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeries;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the service in the container stand-in (a child JVM) and looks it up from this process.
 */
public class ServiceStartTest {

	private static final String CURATION_FACTORY = "cytato/contentmanagement/timeseriesservice/curation/CurationFactory";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process container;
	private File log;
	private final String registryBefore = System.getProperty("cytato.registry");

	@After
	public void stopContainer() throws Exception {
		if (registryBefore == null) System.clearProperty("cytato.registry");
		else System.setProperty("cytato.registry", registryBefore);
		if (container != null && container.isAlive()) {
			container.destroyForcibly();
			container.waitFor(20, TimeUnit.SECONDS);
		}
	}

	@Test
	public void startReadsSetupCreatesTriggerPublishesAndStops() throws Exception {
		File registry = tmp.newFolder("registry");
		System.setProperty("cytato.registry", registry.getAbsolutePath());
		Properties db = new Properties();
		try (FileInputStream in = new FileInputStream("013_timeseriesservice/etc/dbprop.properties")) {
			db.load(in);
		}
		// this start must create the trigger itself
		DBSession.initialize(db.getProperty("dbpackage"), db.getProperty("dbusername"), db.getProperty("dbpassword"), db.getProperty("dblocation"));
		String table = TimeSeries.getTableName();
		try (Connection c = connection(db)) {
			c.createStatement().execute("DROP TRIGGER IF EXISTS permission ON " + table);
		}

		log = new File(tmp.getRoot(), "container.log");
		container = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dcytato.registry=" + registry.getAbsolutePath(), "-Dcytato.port=0",
				"-Dcytato.state=" + tmp.newFolder("state").getAbsolutePath(), "-Dcytato.notifier.period=200",
				"org.cytato.common.core.container.Container", "013_timeseriesservice/etc/deployment.xml")
				.redirectErrorStream(true).redirectOutput(log).start();
		File riDir = new File(registry, "RunningInstance");
		waitFor(() -> riDir.isDirectory() && riDir.list().length == 1, "running instance published");

		String started = log();
		assertTrue(started, started.contains("IS query GenericResource [/Profile/SecondaryType=ServicesConfiguration, /Profile/Name=TimeSeriesServiceSetup] in /cytato/devsec -> 1 resource(s)"));
		assertTrue(started, started.contains("found for ts mode: /cytato/devsec/devVRE with value TimeSeries"));
		assertFalse(started, started.contains("error initializing service"));
		assertFalse("the VTI extender gets the database settings", started.contains("erro initializing vtiExtender"));
		assertFalse(started, started.contains("error creating trigger"));
		try (Connection c = connection(db);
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
		assertEquals("the container answers at the published endpoint", 405, http.getResponseCode());

		// a changed setup resource reaches the service through its configuration consumer
		File setup = new File(registry, "GenericResource/TimeSeriesServiceSetup.xml");
		String text = new String(Files.readAllBytes(setup.toPath()), StandardCharsets.UTF_8);
		Files.write(setup.toPath(), text.replace("value=\"TimeSeries\"", "value=\"VTI\"").getBytes(StandardCharsets.UTF_8));
		waitFor(() -> log().contains("found for ts mode: /cytato/devsec/devVRE with value VTI"), "changed setup read");

		container.destroy(); // SIGTERM: the shutdown hook stops the container
		assertTrue(container.waitFor(30, TimeUnit.SECONDS));
		assertTrue(log(), log().contains("onShutdown done"));
		assertEquals(0, riDir.list().length);
		try {
			lookup(CURATION_FACTORY);
			fail("a stopped container is still found");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("no running instance"));
		}
	}

	private static String lookup(final String portType) throws Exception {
		RICall call = new RICall(CYTATOScope.getScope("/cytato/devsec")) {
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

	private static Connection connection(Properties db) throws Exception {
		return DriverManager.getConnection("jdbc:postgresql:" + db.getProperty("dblocation"), db.getProperty("dbusername"), db.getProperty("dbpassword"));
	}

	private String log() {
		try {
			return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end || !container.isAlive())
				fail(what + " not seen; log:\n" + log());
			Thread.sleep(200);
		}
	}
}
