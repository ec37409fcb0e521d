/*
 * Drives one import end to end in a per-test container. ServiceContainer.importCsv uploads three
 * columns of two rows; the service call then reads the progress, a JSON page and a CSV export, and
 * the factory lists, describes and removes the import. After the removal, opening the import must
 * fail with a fault.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportedItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.junit.Rule;
import org.junit.Test;

/**
 * Imports a CSV file into the service running in the container stand-in (a child JVM) through the client
 * calls, reads it back as JSON and CSV, lists and removes the import.
 */
public class ImportJobTest {

	@Rule
	public ServiceContainer container = new ServiceContainer();

	@Test
	public void importReadExportListAndRemove() throws Exception {
		container.start();
		String user = "ts2-test-" + UUID.randomUUID();
		// The second value holds a comma and doubled quotes; the last flag leaves out the year
		// column.
		CreateImportResponse created = container.importCsv("a title", user, "code,name,year\nIT,\"Italy, \"\"the boot\"\"\",2010\nFR,France,2011\n", new boolean[] { true, true, false });
		ImporterFactoryCall factory = new ImporterFactoryCall(ServiceContainer.SCOPE);
		ImporterServiceCall call = new ImporterServiceCall(created.getEndpointReference(), ServiceContainer.SCOPE, null);
		// Two lines are counted; the header is not among them.
		assertEquals(2, call.getProgress().getLineCount());
		assertEquals(2, call.getProgress().getTotalLine());
		String json = call.getDataAsJson(new Limit(0, 10));
		// Imported columns are named field0 and field1; 2010 is absent because the year column was
		// not imported.
		assertTrue(json, json.contains("France") && json.contains("field1") && !json.contains("2010"));
		// Only the second imported column is exported, with its header, so no semicolon appears
		// and the value comes back with its quoting.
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
