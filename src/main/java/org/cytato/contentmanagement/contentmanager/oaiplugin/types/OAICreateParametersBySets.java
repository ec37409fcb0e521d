/*
 * Creation parameters for an OAI collection restricted to named sets. It adds a required list of
 * set identifiers to the inherited fields and binds as an XML root element in the plugin
 * namespace.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.types;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameters for an OAI collection created by sets
 */

@XmlRootElement (namespace="http://cytato-system.org/namespaces/contentmanagement/contentmanager/oaiplugin")
public class OAICreateParametersBySets extends OAICreateParameters {

	protected OAICreateParametersBySets() {
		super();
	}

	public OAICreateParametersBySets (String baseUrl, String contentTag,String defaultMDFPrefix,String... setIdentifiers) {
		super(baseUrl,contentTag,defaultMDFPrefix);
		// A null or empty varargs leaves the list null, so this constructor never stores an empty
		// list. Otherwise Arrays.asList gives a fixed-size list backed by the array: for example,
		// (url, tag, fmt, "a", "b") yields [a, b].
		if (setIdentifiers != null && setIdentifiers.length > 0)
			setIdentifierList = Arrays.asList(setIdentifiers);
		else
			setIdentifierList = null;
	}
	protected List<String> setIdentifierList;
	protected String[] alternativesXPath;
	
	
	public List<String> getSetIdentifierList() {
		return setIdentifierList;
	}
	
	@XmlElement(required=true)
	public void setSetIdentifierList(List<String> setIdentifierList) {
		this.setIdentifierList = setIdentifierList;
	}

	

	
}
