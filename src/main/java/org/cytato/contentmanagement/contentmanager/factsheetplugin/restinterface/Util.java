package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface;

import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.DomainHandler;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.Factsheet;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.FactsheetHandler;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers.LanguageHandler;
import org.w3c.dom.Document;

/**
 * Utility class for querying the remote system
 *
 */
public class Util {
	
	/** Base address of the factsheet web service, set by the system property factsheet.ws.base */
	private static String base() { return System.getProperty("factsheet.ws.base", "http://www.fao.org/figis/ws/factsheets/"); }
		
	/**
	 * Retrieves the list of domains 
	 * @return String list of the domains
	 * @throws Exception
	 */
	public static List <String> getDomainList() throws Exception {
		
		// Turning off external general and parameter entities means entity declarations in the
		// fetched XML are not used to load further resources while parsing. The same two settings
		// are repeated for every parser below.
		SAXParserFactory parserFact = SAXParserFactory.newInstance();
		parserFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser=parserFact.newSAXParser();
		DomainHandler handler=new DomainHandler();
		
		// The handler gathers the result during this blocking parse, so its list is complete only
		// once parse returns.
		parser.parse(base()+"domain/",handler);
		
		return handler.getDomainList();
	}

	/**
	 * Queries the remote system obtaining the list of factsheet identifiers
	 * @param domainName the domain where the factsheets are collected 
	 * @return List of Factsheet objects with the languages the listing gives
	 * @throws Exception
	 */
	public static List <Factsheet> getFactsheetsIdentifiersPerDomain(String domainName) throws Exception {
		SAXParserFactory parserFact = SAXParserFactory.newInstance();
		parserFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser=parserFact.newSAXParser();
		FactsheetHandler handler= new FactsheetHandler();
		// The domain name is appended unencoded as a path segment after the trailing slash. For
		// example, "collection" becomes ".../domain/collection".
		parser.parse(base()+"domain/"+domainName,handler);
		return handler.getFactsheetList();
	}	
	
	/**
	 * Retrieves the Factsheet object 
	 * @param factsheetId the id of the factsheet to query for the languages
	 * @param domainName the domain where the factsheet is related with
	 * @return Factsheet object with the language set filled
	 * @throws Exception
	 */
	public static Factsheet getFactsheetObject(String factsheetId, String domainName) throws Exception{
		SAXParserFactory parserFact = SAXParserFactory.newInstance();
		parserFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parserFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser=parserFact.newSAXParser();
		LanguageHandler handler= new LanguageHandler();		
		parser.parse(base()+"domain/"+domainName+"/factsheet/"+factsheetId,handler);
		
		// A new Factsheet is built from the id alone each time. Only its language set is filled,
		// from the handler.
		Factsheet fs = new Factsheet(factsheetId);
		fs.getLanguages().addAll(handler.getLanguageList());
		
		return fs;
	}	
	
	/**
	 * Retrieves the factsheet content in the given language as a DOM document
	 */
	public static Document getFactsheetDocument(String factsheetId, String domainName, String language) throws Exception{
		
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		dbfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder docB = dbfac.newDocumentBuilder();
		String domainPath = base()+"domain/";
		// This path goes one level deeper than getFactsheetObject. For example, domain
		// "collection", id "123" and language "en" give
		// ".../domain/collection/factsheet/123/language/en".
		return docB.parse(domainPath+domainName+"/factsheet/"+factsheetId+"/language/"+language);
	}

}
