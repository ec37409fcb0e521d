/*
 * Holds five string settings: a source domain, XPath expressions for a document's content and
 * title, a description and a collection name. JAXB binds the class to XML as a root element in the
 * plugin namespace. The protected no-argument constructor gives JAXB a way to create instances,
 * while the public constructor fills all five values at once.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.types;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.cytato.common.core.utils.logging.CYTATOLog;

@XmlRootElement(namespace = "http://cytato-system.org/namespaces/contentmanagement/contentmanager/factsheetplugin")
public class FactsheetCreateParameters{
	
	protected FactsheetCreateParameters(){
		
	}
	
	/**
	 * @param domainName
	 * @param contentXpath
	 * @param description
	 * @param collectionName
	 * @param titleXPath
	 */
	public FactsheetCreateParameters(String domainName,
			String contentXpath, String description, String collectionName,
			String titleXPath) {
		super();
		this.domainName = domainName;
		this.contentXpath = contentXpath;
		this.description = description;
		this.collectionName = collectionName;
		this.titleXPath = titleXPath;
		
	}

	/**
	 * Marked transient so that JAXB does not try to bind the logger as XML content.
	 */
	@XmlTransient
	CYTATOLog logger = new CYTATOLog(getClass());
	
	/*
	 * xpath for obtaining the title
	 */
	protected String titleXPath;
	
	/*
	 * xpath for obtaining the content
	 */
	protected String contentXpath;
	
	protected String domainName;
	
	
	protected String description;
	
	protected String collectionName;
	
	public String getDomainName() {
		return domainName;
	}
	
	/**
	 * The XmlElement annotations sit on the setters, so JAXB maps each value as an element through
	 * its getter and setter pair rather than through the field directly.
	 */
	@XmlElement
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDescription() {
		return description;
	}
	
	@XmlElement
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getCollectionName() {
		return collectionName;
	}
	
	@XmlElement
	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public String getContentXpath() {
		return contentXpath;
	}
	
	@XmlElement
	public void setContentXpath(String contentXpath) {
		this.contentXpath = contentXpath;
	}

	public String getTitleXPath() {
		return titleXPath;
	}
	
	@XmlElement
	public void setTitleXPath(String titleXPath) {
		this.titleXPath = titleXPath;
	}
	
	
	
	
}
