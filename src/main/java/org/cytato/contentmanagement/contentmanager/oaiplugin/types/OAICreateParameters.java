/*
 * Common JAXB-bound settings for creating an OAI collection: the repository base URL, XPath
 * expressions for content, alternatives and record titles, the default and listed metadata
 * formats, the repository name and a prefix. Subclasses add their own fields and root-element
 * mapping. Binding goes through the annotated setters, and the getters read the values back.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.types;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.axis.components.uuid.UUIDGenFactory;
import org.cytato.common.core.utils.logging.CYTATOLog;

public abstract class OAICreateParameters {
	
	/**
	 * No-argument constructor lets JAXB instantiate subclasses while unmarshalling; it leaves
	 * every field null.
	 */
	protected OAICreateParameters() {
		
	}
	
	protected OAICreateParameters(String baseUrl, String contentTag, String defaultMdFormat) {
		this.baseUrl = baseUrl;
		this.contentXpath = contentTag;
		this.defaultMdFormat = defaultMdFormat;
		// Each instance built this way gets a freshly generated UUID as its prefix, while
		// unmarshalled instances take the prefix from the XML.
		this.prefix = UUIDGenFactory.getUUIDGen().nextUUID();
	}
	/**
	 * Marked transient so that the logger is not bound to XML.
	 */
	@XmlTransient
	CYTATOLog logger = new CYTATOLog(getClass());
	protected String prefix;
	protected String defaultMdFormat;
	protected String baseUrl;
	protected String  contentXpath;
	protected String[] alternativesXpath;
	protected String repositoryName;
	protected String[] listMetadataFormat;
	protected String recordTitleXPath;

		
	public String getRecordTitleXPath() {
		return recordTitleXPath;
	}
	

	@XmlElement
	public void setRecordTitleXPath(String recordTitleXPath) {
		this.recordTitleXPath = recordTitleXPath;
	}


	public String[] getListMetadataFormat() {
		return listMetadataFormat;
	}

	/**
	 * required=true marks the element as mandatory in a generated schema; the setter itself still
	 * accepts null.
	 */
	@XmlElement(required=true)
	public void setListMetadataFormat(String[] listMetadataFormat) {
		this.listMetadataFormat = listMetadataFormat;
	}

	public String getBaseUrl() {
		return baseUrl;
	}
	
	@XmlElement(required=true)
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public String getContentXPath() {
		return contentXpath;
	}
	
	@XmlElement(required=true)
	public void setContentXPath(String contentTag) {
		this.contentXpath = contentTag;
	}

	
	public String getDefaultMdFormat() {
		return defaultMdFormat;
	}
	@XmlElement(required=true)
	public void setDefaultMdFormat(String defaultMdFormat) {
		this.defaultMdFormat = defaultMdFormat;
	}
	/**
	 * The varargs parameter accepts an array or separate strings, and a call with no arguments
	 * stores an empty array.
	 */
	@XmlElement
	public void setAlternativesXpath(String... alternativesXpath) {
		this.alternativesXpath = alternativesXpath;
	}
	
	public String[] getAlternativesXpath() {
		return alternativesXpath;
	}
	
	
	public String getRepositoryName() {
		return repositoryName;
	}
	@XmlElement(required=true)
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
	public String getPrefix() {
		return prefix;
	}
	@XmlElement(required=true)
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	
	
}
