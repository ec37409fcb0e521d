package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

/**
 * Kind of code list.
 */
public enum CodeListType {
	Hierarchical, Simple, Unknown;

	public java.lang.String getValue() {
		return name();
	}

	public static CodeListType fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static CodeListType fromString(java.lang.String value) {
		return valueOf(value);
	}
}
