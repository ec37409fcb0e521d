/*
 * Serializable reply holding the endpoint reference and the string id of the started curation;
 * both stay null until set when the no-arg constructor is used.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * The endpoint and id of a started curation.
 */
public class StartResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The same EndpointReferenceType that the locators in the service package take to build a
	 * port-type object.
	 */
	private EndpointReferenceType endpointReference;
	private String id;

	public StartResponse() {
	}

	public StartResponse(EndpointReferenceType endpointReference, String id) {
		this.endpointReference = endpointReference;
		this.id = id;
	}

	public EndpointReferenceType getEndpointReference() {
		return endpointReference;
	}

	public void setEndpointReference(EndpointReferenceType endpointReference) {
		this.endpointReference = endpointReference;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
