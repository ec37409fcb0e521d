package org.cytato.contentmanagement.timeseriesservice.impl.context;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.rules.TemporaryFolder;

/**
 * A temporary folder (@Rule or @ClassRule) holding the registry this process looks services up in, and
 * the service started in it by {@link #start} in the container stand-in (a child JVM), stopped afterwards.
 */
public class ServiceContainer extends TemporaryFolder {

	public static final CYTATOScope SCOPE = CYTATOScope.getScope("/cytato/devsec");

	private final String registryBefore = System.getProperty("cytato.registry");
	public File registry;
	private File log;
	public Process process;

	protected void before() throws Throwable {
		super.before();
		registry = newFolder("registry");
		System.setProperty("cytato.registry", registry.getAbsolutePath());
	}

	protected void after() {
		if (registryBefore == null) System.clearProperty("cytato.registry");
		else System.setProperty("cytato.registry", registryBefore);
		try {
			if (process != null && process.isAlive()) {
				process.destroyForcibly();
				process.waitFor(20, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		super.after();
	}

	/** Starts the container with the service's deployment and these options, and waits for its running instance. */
	public void start(String... options) throws Exception {
		log = new File(getRoot(), "container.log");
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dcytato.registry=" + registry.getAbsolutePath(), "-Dcytato.port=0",
				"-Dcytato.state=" + newFolder("state").getAbsolutePath()));
		command.addAll(Arrays.asList(options));
		command.addAll(Arrays.asList("org.cytato.common.core.container.Container", "etc/deployment.xml"));
		process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
		File riDir = new File(registry, "RunningInstance");
		waitFor(() -> riDir.isDirectory() && riDir.list((d, name) -> name.endsWith(".xml")).length == 1 ? riDir : null, "running instance published");
	}

	public String log() {
		try {
			return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** The first non-null answer, within a minute and while the container runs. */
	public <T> T waitFor(Callable<T> answer, String what) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		for (T value = answer.call(); ; value = answer.call()) {
			if (value != null)
				return value;
			if (System.currentTimeMillis() > end || !process.isAlive())
				fail(what + " not seen; container log:\n" + log());
			Thread.sleep(100);
		}
	}

	/** Imports these CSV lines (comma-separated, with a header) through the client calls and waits for the end of the import. */
	public CreateImportResponse importCsv(String title, String user, String lines, boolean[] fields) throws Exception {
		File csv = newFile();
		Files.write(csv.toPath(), lines.getBytes(StandardCharsets.UTF_8));
		CreateImportResponse created = new ImporterFactoryCall(SCOPE).create(title, "", user, "", "", "", "");
		ImporterServiceCall call = new ImporterServiceCall(created.getEndpointReference(), SCOPE, null);
		RSWrapper rs = new RSWrapper(SCOPE);
		rs.add(csv);
		rs.close();
		call.importData(rs, ',', "UTF-8", true, fields);
		for (long end = System.currentTimeMillis() + 30000; call.getProgress().getStatus() != Status.Close; Thread.sleep(100))
			assertTrue("import not finished", System.currentTimeMillis() < end);
		return created;
	}

	/** Initializes the database access with the service's settings. */
	public static void initializeDatabase() throws Exception {
		Properties db = database();
		DBSession.initialize(db.getProperty("dbpackage"), db.getProperty("dbusername"), db.getProperty("dbpassword"), db.getProperty("dblocation"));
	}

	/** A connection to the service's database outside the pool. */
	public static Connection connection() throws Exception {
		Properties db = database();
		return DriverManager.getConnection("jdbc:postgresql:" + db.getProperty("dblocation"), db.getProperty("dbusername"), db.getProperty("dbpassword"));
	}

	private static Properties database() throws Exception {
		Properties db = new Properties();
		try (FileInputStream in = new FileInputStream("etc/dbprop.properties")) {
			db.load(in);
		}
		return db;
	}
}
