package org.cytato.contentmanagement.timeseriesservice.stubs.types;

/**
 * State of a background task: Open while it runs.
 */
public enum Status {
	Initializing, Open, Close, Error;

	public String getValue() {
		return name();
	}

	public static Status fromValue(String value) {
		return valueOf(value);
	}

	public static Status fromString(String value) {
		return valueOf(value);
	}
}
