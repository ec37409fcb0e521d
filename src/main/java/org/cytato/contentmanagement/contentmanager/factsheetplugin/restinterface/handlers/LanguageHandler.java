package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML handler for parsing the list of languages related with a factsheet
 *
 */
public class LanguageHandler  extends DefaultHandler{
	private List <String> languageList = new ArrayList <String> (); 
	
	//temporary values
	private StringBuffer tempLanguage;
	
	private boolean maintain =false;
	
	/**
	 * {@inheritDoc}
	 */
	public void startDocument(){
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void endDocument(){
		
	}
	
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
		// LanguageList is tested first. Text is captured only for elements whose qualified name
		// ends in ":Language".
		if (qName.endsWith(":LanguageList")){
			for(int i=0; i< atts.getLength(); i++ ){
				// The itemCount value only sizes the list. With a zero or absent count the list
				// stays empty.
				if (atts.getQName(i).equals("itemCount") && Integer.parseInt(atts.getValue(i))>0)
				languageList = new ArrayList <String> (Integer.parseInt(atts.getValue(i)));
			}
		}
		else if (qName.endsWith(":Language")){
			maintain=true;
			tempLanguage= new StringBuffer();
		}		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void endElement(String namespaceURI, String localName, String qName){
		// The first closing tag after a Language start saves the text. Characters outside a
		// Language element are dropped.
		if (maintain){
			//saving the found language
			languageList.add(tempLanguage.toString());
			maintain=false;
			tempLanguage=null;
		}
	}
	
	/**
	 * Retrieves the list of languages related with a factsheet
	 * @return String list with the languages
	 */
	public List<String>getLanguageList(){
		return languageList;
	}
}
