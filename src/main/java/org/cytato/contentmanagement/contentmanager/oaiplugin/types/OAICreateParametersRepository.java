/*
 * Creation parameters for an OAI collection covering a whole repository. It adds an optional
 * description and an optional list of set identifiers to the inherited fields, and binds as an XML
 * root element in the same namespace as the by-sets variant.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.types;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameters for an OAI created by repository
 */

@XmlRootElement (namespace="http://cytato-system.org/namespaces/contentmanagement/contentmanager/oaiplugin")
public class OAICreateParametersRepository extends OAICreateParameters {
	
	protected OAICreateParametersRepository() {
		super();
	}
	
	public OAICreateParametersRepository (String baseUrl, String contentTag,String defaultMDFPrefix,String... setIdentifiers) {
		super(baseUrl,contentTag,defaultMDFPrefix);
		// Same rule as the by-sets constructor: no set identifiers, or null, store null; otherwise
		// the list is fixed-size and backed by the given array.
		if (setIdentifiers != null && setIdentifiers.length > 0)
			setIdentifierList = Arrays.asList(setIdentifiers);
		else
			setIdentifierList = null;
	}
	
	private String description;
	
	private List<String> setIdentifierList;
	
	
	
	public String getDescription() {
		return description;
	}
	

	@XmlElement
	public void setDescription(String description) {
		this.description = description;
	}
	
	public List<String> getSetIdentifierList() {
		return setIdentifierList;
	}
	
	// Unlike in the by-sets variant, the set list is not marked required here, so a repository
	// collection may be described without sets.
	@XmlElement
	public void setSetIdentifierList(List<String> setIdentifierList) {
		this.setIdentifierList = setIdentifierList;
	}

}
