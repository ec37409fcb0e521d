package org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.handlers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** 
 * XML handler for parsing the list of domains
 *
 */
public class DomainHandler  extends DefaultHandler{
	private List <String> domainList = new ArrayList <String> (); 
	
	//temporary values
	private StringBuffer tempDomain;
	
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
			tempDomain.append(ch,start,len);
		}
	}	
	
	/**
	 * {@inheritDoc}
	 */
	public void startElement(String namespaceURI, String localName, 
            String qName, Attributes atts){
		// Names are matched by suffix on the qualified name, so only prefixed elements match. An
		// unprefixed "Domain" is ignored.
		if (qName.endsWith(":DomainList")){
			for(int i=0; i< atts.getLength(); i++ ){
				// A positive itemCount only sizes the list. Otherwise the list stays empty.
				if (atts.getQName(i).equals("itemCount") && Integer.parseInt(atts.getValue(i))>0)
				domainList = new ArrayList <String> (Integer.parseInt(atts.getValue(i)));
			}
		}
		else if (qName.endsWith(":Domain")){
			maintain=true;
			tempDomain= new StringBuffer();
		}		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void endElement(String namespaceURI, String localName, String qName){
		// The first end tag after a Domain start stores the text gathered so far, then stops
		// capturing until the next Domain.
		if (maintain){
			//saving the found domain
			domainList.add(tempDomain.toString());
			maintain=false;
			tempDomain=null;
		}
	}
	
	/**
	 * Retrieves the list of domains
	 * @return String list with the domains
	 */
	public List<String>getDomainList(){
		return domainList;
	}
}
