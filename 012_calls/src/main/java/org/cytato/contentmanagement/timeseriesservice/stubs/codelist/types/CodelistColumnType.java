package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

/**
 * Role of a code-list column.
 */
public enum CodelistColumnType {
	Undefined, Code, ParentCode, Description, Annotation, HLParentCode, HLChildCode;

	public java.lang.String getValue() {
		return name();
	}

	public static CodelistColumnType fromValue(java.lang.String value) {
		return valueOf(value);
	}

	public static CodelistColumnType fromString(java.lang.String value) {
		return valueOf(value);
	}
}
