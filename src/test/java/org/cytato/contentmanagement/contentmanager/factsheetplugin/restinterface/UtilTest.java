/*
 * Writes a small factsheet collection into a temporary folder: three factsheets with one XML file
 * per language, plus an empty domain. It serves the folder over HTTP with FactsheetWebService and
 * points the code under test at it through the factsheet.ws.base system property. The test checks
 * the printed output of HandlersTest.main and then the Util lookups. The finally block restores
 * System.out, clears the property and stops the server whatever the outcome.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.Factsheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import factsheetws.FactsheetWebService;

/** FS1: HandlersTest and Util against the factsheet web service stand-in. */
public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes collection/<id>/<lang>.xml with a title of id and language joined, e.g. "102fr",
	 * which the document check later reads back.
	 */
	private void factsheet(String id, String... langs) throws Exception {
		for (String l : langs) {
			File f = new File(folder.getRoot(), "collection/" + id + "/" + l + ".xml");
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), ("<fi:FIGISDoc xmlns:fi=\"urn:x\"><fi:Title>" + id + l + "</fi:Title></fi:FIGISDoc>").getBytes());
		}
	}

	@Test
	public void readsDomainsFactsheetsLanguagesAndDocuments() throws Exception {
		factsheet("101", "en");
		factsheet("102", "en", "fr");
		factsheet("103", "es", "fr", "ru");
		folder.newFolder("empty");
		// Port 0 lets the system pick a free port, which is then read back from getAddress().
		HttpServer server = FactsheetWebService.start(0, folder.getRoot());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setProperty("factsheet.ws.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/figis/ws/factsheets/");
		try {
			// Captures what HandlersTest.main prints; auto-flush makes sure all of it is in the
			// buffer when it is read.
			System.setOut(new PrintStream(printed, true));
			test.HandlersTest.main(new String[0]);
			System.setOut(out);
			// Carriage returns are stripped so Windows line ends also match. The timing line
			// varies and is matched with \d+.
			assertTrue(printed.toString(), printed.toString().replace("\r", "").matches(
					"101\nlanguages are: en \n102\nlanguages are: en fr \n103\nlanguages are: es fr ru \ntime is\\d+\n"));

			// Domains are expected in the order collection, then empty.
			assertEquals(Arrays.asList("collection", "empty"), Util.getDomainList());
			Factsheet fs = Util.getFactsheetObject("103", "collection");
			assertEquals("103", fs.getId());
			assertEquals(Arrays.asList("es", "fr", "ru"), fs.getLanguages());
			assertEquals("102fr", Util.getFactsheetDocument("102", "collection", "fr").getDocumentElement().getTextContent());
			// A domain with no factsheets gives an empty list rather than an error.
			assertEquals(Collections.emptyList(), Util.getFactsheetsIdentifiersPerDomain("empty"));
		} finally {
			System.setOut(out);
			System.clearProperty("factsheet.ws.base");
			server.stop(0);
		}
	}
}
