/*
 * Code-list kinds; fromValue and fromString both use valueOf, so input must match a constant name
 * exactly, case included.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

/**
 * Kind of code list.
 */
public enum CodeListType {
	Hierarchical, Simple, Unknown;

	public String getValue() {
		return name();
	}

	public static CodeListType fromValue(String value) {
		return valueOf(value);
	}

	public static CodeListType fromString(String value) {
		return valueOf(value);
	}
}
