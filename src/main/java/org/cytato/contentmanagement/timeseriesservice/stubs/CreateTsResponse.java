/*
 * Carries the result of creating a time series back to the caller as a serializable bean: an
 * addressing endpoint reference paired with a string id. The values are set through the
 * constructor or the setters and read back unchanged by the getters.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * The new time series: the endpoint of its manager and its id.
 */
public class CreateTsResponse implements Serializable {

	/**
	 * Fixed serialization version; if it changes, instances serialized under the old value no
	 * longer deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private EndpointReferenceType endpointReference;
	private String timeSeriesId;

	public CreateTsResponse() {
	}

	public CreateTsResponse(EndpointReferenceType endpointReference, String timeSeriesId) {
		this.endpointReference = endpointReference;
		this.timeSeriesId = timeSeriesId;
	}

	public EndpointReferenceType getEndpointReference() {
		return endpointReference;
	}

	public void setEndpointReference(EndpointReferenceType endpointReference) {
		this.endpointReference = endpointReference;
	}

	public String getTimeSeriesId() {
		return timeSeriesId;
	}

	public void setTimeSeriesId(String timeSeriesId) {
		this.timeSeriesId = timeSeriesId;
	}
}
