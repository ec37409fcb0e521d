package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * State of the current time-series operation: InProgress while it runs, Close when done.
 */
public enum CurrentState {
	Close, InProgress, Error;

	public java.lang.String getValue() {
		return name();
	}

	public static CurrentState fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static CurrentState fromString(java.lang.String value) {
		return valueOf(value);
	}
}
