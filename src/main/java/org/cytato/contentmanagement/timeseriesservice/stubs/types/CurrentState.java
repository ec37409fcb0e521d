package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * State of the current time-series operation: InProgress while it runs, Close when done.
 */
public enum CurrentState {
	Close, InProgress, Error;

	public String getValue() {
		return name();
	}

	public static CurrentState fromValue(String value) {
		return valueOf(value);
	}

	public static CurrentState fromString(String value) {
		return valueOf(value);
	}
}
