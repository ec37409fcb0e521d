/*
 * Pairs a time series id with a user name to open that series. Both are plain strings stored as
 * given, and both are null after the no-argument constructor until the setters run.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Opens a time series for a user.
 */
public class OpenTsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String timeSeriesId;
	private String user;

	public OpenTsRequest() {
	}

	public OpenTsRequest(String timeSeriesId, String user) {
		this.timeSeriesId = timeSeriesId;
		this.user = user;
	}

	public String getTimeSeriesId() {
		return timeSeriesId;
	}

	public void setTimeSeriesId(String timeSeriesId) {
		this.timeSeriesId = timeSeriesId;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
