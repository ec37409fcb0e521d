/*
 * Runs InfrastructureDialoguer.main against the registry in the discovery-registry test resource.
 * That registry is set through the cytato.registry property before each test, and the earlier
 * value is restored afterwards. One test checks the CSV dump of a scope's WPS endpoints; the other
 * checks that a failed search throws and leaves no file.
 */
package org.cytato.contentmanagement.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InfrastructureDialoguerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String oldRegistry;

	@Before
	public void useTestRegistry() throws Exception {
		oldRegistry = System.getProperty("cytato.registry");
		// The resource must be a directory on the file system; inside a jar its URI cannot be
		// turned into a File.
		System.setProperty("cytato.registry", new File(getClass().getResource("/discovery-registry").toURI()).getPath());
	}

	@After
	public void restoreRegistry() {
		// Puts back exactly the earlier state, clearing the property when it had no value before.
		if (oldRegistry == null)
			System.clearProperty("cytato.registry");
		else
			System.setProperty("cytato.registry", oldRegistry);
	}

	// the scope's two DataMiner endpoints only: not the SmartExecutor, not the DataMiner of /cytato/prod
	@Test
	public void dumpsTheScopesWpsEndpoints() throws Exception {
		File dump = new File(tmp.getRoot(), "dump.csv");
		// Arguments are the scope, the dump path and the kind of endpoint to list.
		InfrastructureDialoguer.main(new String[] { "/cytato/devsec", dump.getPath(), "wps" });
		// A header line, then one hostname,port,status line per endpoint.
		assertEquals(Arrays.asList("hostname,port,status", "localhost,8080,ready", "127.0.0.1,8081,down"),
				Files.readAllLines(dump.toPath()));
	}

	// /cytato/prod has a DataMiner but no SmartExecutor: the tool fails (with its WPS message) and writes no dump
	@Test
	public void nothingFoundThrowsAndWritesNoDump() throws Exception {
		File dump = new File(tmp.getRoot(), "dump.csv");
		try {
			InfrastructureDialoguer.main(new String[] { "/cytato/prod", dump.getPath(), "executor" });
			fail("no endpoint, no exception");
		} catch (Exception e) {
			assertEquals("No WPS resource available in scope /cytato/prod", e.getMessage());
		}
		assertFalse(dump.exists());
	}
}
