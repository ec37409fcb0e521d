package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Imports a CSV file into the service running in the container stand-in (a child JVM) through the client
 * calls, reads it back as JSON and CSV, lists and removes the import.
 */
public class ImportJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process container;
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
	public void importReadExportListAndRemove() throws Exception {
		File registry = tmp.newFolder("registry");
		System.setProperty("cytato.registry", registry.getAbsolutePath());
		File log = new File(tmp.getRoot(), "container.log");
		container = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dcytato.registry=" + registry.getAbsolutePath(), "-Dcytato.port=0",
				"-Dcytato.state=" + tmp.newFolder("state").getAbsolutePath(),
				"org.cytato.common.core.container.Container", "013_timeseriesservice/etc/deployment.xml")
				.redirectErrorStream(true).redirectOutput(log).start();
		File riDir = new File(registry, "RunningInstance");
		for (long end = System.currentTimeMillis() + 60000; !(riDir.isDirectory() && riDir.list().length == 1);) {
			if (System.currentTimeMillis() > end || !container.isAlive())
				fail("container not started; log:\n" + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
			Thread.sleep(200);
		}

		File csv = tmp.newFile("data.csv");
		Files.write(csv.toPath(), "code,name,year\nIT,\"Italy, \"\"the boot\"\"\",2010\nFR,France,2011\n".getBytes(StandardCharsets.UTF_8));
		CYTATOScope scope = CYTATOScope.getScope("/cytato/devsec");
		String user = "ts2-test-" + UUID.randomUUID();
		ImporterFactoryCall factory = new ImporterFactoryCall(scope);
		CreateImportResponse created = factory.create("a title", "", user, "", "", "", "");
		ImporterServiceCall call = new ImporterServiceCall(created.getEndpointReference(), scope, null);
		RSWrapper rs = new RSWrapper(scope);
		rs.add(csv);
		rs.close();
		call.importData(rs, ',', "UTF-8", true, new boolean[] { true, true, false });
		for (long end = System.currentTimeMillis() + 30000; call.getProgress().getStatus() != Status.Close;) {
			assertTrue("import not finished", System.currentTimeMillis() < end);
			Thread.sleep(200);
		}
		assertEquals(2, call.getProgress().getLineCount());
		assertEquals(2, call.getProgress().getTotalLine());
		String json = call.getDataAsJson(new Limit(0, 10));
		assertTrue(json, json.contains("France") && json.contains("field1") && !json.contains("2010"));
		File exported = call.exportAsCsv(true, ";", "UTF-8", new boolean[] { false, true });
		assertEquals("name\n\"Italy, \"\"the boot\"\"\"\nFrance\n", new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8));

		ImportedItem[] items = factory.getImportedItemsInfo(user);
		assertEquals(1, items.length);
		assertEquals(created.getReferenceId(), items[0].getId());
		assertEquals("a title", factory.getItemInfo(created.getReferenceId()).getTitle());
		factory.remove(created.getReferenceId());
		assertEquals(0, factory.getImportedItemsInfo(user).length);
		try {
			factory.open(created.getReferenceId());
			fail("a removed import is opened");
		} catch (CYTATOFault expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("error opening import resource"));
		}
	}
}
