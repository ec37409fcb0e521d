/*
 * Serializable bean returning two handles to a new import: the Axis WS-Addressing endpoint
 * reference and a reference id as text.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * The endpoint of a new import and its id.
 */
public class CreateImportResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as the object given, not copied, so any change the caller makes to it shows here as
	 * well.
	 */
	private EndpointReferenceType endpointReference;
	private String referenceId;

	public CreateImportResponse() {
	}

	public CreateImportResponse(EndpointReferenceType endpointReference, String referenceId) {
		this.endpointReference = endpointReference;
		this.referenceId = referenceId;
	}

	public EndpointReferenceType getEndpointReference() {
		return endpointReference;
	}

	public void setEndpointReference(EndpointReferenceType endpointReference) {
		this.endpointReference = endpointReference;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}
}
