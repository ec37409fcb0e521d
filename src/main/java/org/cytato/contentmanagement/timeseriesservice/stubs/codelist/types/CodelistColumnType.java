/*
 * Roles a code-list column can take; getValue returns the constant's name, and fromValue and
 * fromString parse it back with valueOf, throwing on unknown names.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

/**
 * Role of a code-list column.
 */
public enum CodelistColumnType {
	Undefined, Code, ParentCode, Description, Annotation, HLParentCode, HLChildCode;

	public String getValue() {
		return name();
	}

	public static CodelistColumnType fromValue(String value) {
		return valueOf(value);
	}

	public static CodelistColumnType fromString(String value) {
		return valueOf(value);
	}
}
