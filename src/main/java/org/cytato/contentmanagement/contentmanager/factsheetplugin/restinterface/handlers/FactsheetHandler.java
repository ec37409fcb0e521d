package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML handler for parsing the list of factsheets of a domain: each prefixed Factsheet element
 * carries the identifier in its id attribute and may hold the factsheet's Language elements
 *
 */
public class FactsheetHandler  extends DefaultHandler{
	private List <Factsheet> factsheetList = new ArrayList <Factsheet> (); 
	
	//temporary values
	private Factsheet tempFactsheet;
	private StringBuffer tempLanguage;
	
	private boolean maintain =false;
	
	/**
	 * {@inheritDoc}
	 */
	public void characters(char ch[], int start, int len){
		if (maintain){
			tempLanguage.append(ch,start,len);
		}
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public void startElement(String namespaceURI, String localName, 
            String qName, Attributes atts){
		// As in the other handlers, names are matched by suffix on the qualified name. A
		// ":FactsheetList" or ":LanguageList" element matches neither test.
		if (qName.endsWith(":Factsheet")){
			tempFactsheet = new Factsheet(atts.getValue("id"));
			factsheetList.add(tempFactsheet);
		}
		else if (qName.endsWith(":Language") && tempFactsheet!=null){
			maintain=true;
			tempLanguage= new StringBuffer();
		}		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void endElement(String namespaceURI, String localName, String qName){
		if (maintain){
			//saving the found language in the current factsheet
			tempFactsheet.getLanguages().add(tempLanguage.toString());
			maintain=false;
			tempLanguage=null;
		}
		else if (qName.endsWith(":Factsheet")){
			tempFactsheet=null;
		}
	}
	
	/**
	 * Retrieves the list of factsheets of the domain
	 * @return list of Factsheet objects with the languages found in the listing
	 */
	public List<Factsheet>getFactsheetList(){
		return factsheetList;
	}
}
