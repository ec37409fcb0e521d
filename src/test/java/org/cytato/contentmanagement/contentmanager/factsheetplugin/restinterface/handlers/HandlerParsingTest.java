/*
 * Runs DomainHandler, LanguageHandler and FactsheetHandler on short XML strings through a new JAXP
 * SAX parser and checks the lists they collect. parse returns the handler it was given, so a test
 * can read the result in one expression. The default factory is not namespace-aware, so element
 * names reach the handlers with the "f:" prefix as written.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.helpers.DefaultHandler;

public class HandlerParsingTest {

	private static <H extends DefaultHandler> H parse(H handler, String xml) throws Exception {
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
		return handler;
	}

	@Test
	public void listsWithZeroOrMissingItemCount() throws Exception {
		// Both itemCount='0' and a list with no itemCount attribute must be handled.
		assertEquals(Collections.emptyList(),
				parse(new DomainHandler(), "<f:DomainList xmlns:f='u' itemCount='0'/>").getDomainList());
		assertEquals(Arrays.asList("a", "b"), parse(new DomainHandler(),
				"<f:DomainList xmlns:f='u'><f:Domain>a</f:Domain><f:Domain>b</f:Domain></f:DomainList>").getDomainList());
		assertEquals(Collections.emptyList(),
				parse(new LanguageHandler(), "<f:LanguageList xmlns:f='u' itemCount='0'/>").getLanguageList());
		assertEquals(Arrays.asList("en"), parse(new LanguageHandler(),
				"<f:LanguageList xmlns:f='u'><f:Language>en</f:Language></f:LanguageList>").getLanguageList());
		assertEquals(Collections.emptyList(),
				parse(new FactsheetHandler(), "<f:FactsheetList xmlns:f='u' itemCount='0'/>").getFactsheetList());
	}

	@Test
	public void factsheetListingKeepsEachFactsheetsOwnLanguages() throws Exception {
		// The listing combines several cases: a factsheet with no languages, one with a nested
		// LanguageList, a stray Language outside any factsheet, an unprefixed Factsheet, and a
		// Language directly inside a factsheet. The stray xx and the unprefixed element must not
		// appear in the result.
		List<Factsheet> list = parse(new FactsheetHandler(), "<f:FactsheetList xmlns:f='u' itemCount='3'>"
				+ "<f:Factsheet id='1'/>"
				+ "<f:Factsheet id='2'><f:LanguageList itemCount='2'><f:Language>en</f:Language><f:Language>fr</f:Language></f:LanguageList></f:Factsheet>"
				+ "<f:Language>xx</f:Language><Factsheet id='unprefixed'/>"
				+ "<f:Factsheet id='3'><f:Language>es</f:Language></f:Factsheet></f:FactsheetList>").getFactsheetList();
		List<String> got = new ArrayList<String>();
		for (Factsheet f : list)
			got.add(f.getId() + f.getLanguages());
		assertEquals(Arrays.asList("1[]", "2[en, fr]", "3[es]"), got);
	}
}
