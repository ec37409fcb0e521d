package org.cytato.contentmanagement.codelistmanager.entities;

import java.io.Serializable;

import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.codelistmanager.util.ColumnReference;

/**
 * A column of a code-list table: its id in the table, the name it had in the source, its role and
 * its type. Columns sort in table order (field2 before field10).
 */
public class TableField implements Serializable, Comparable<TableField> {

	private static final long serialVersionUID = 1L;

	public enum ColumnType {
		Undefined, Code, ParentCode, Description, Annotation, HLParentCode, HLChildCode
	}

	private String id;
	private String fieldName;
	private ColumnReference columnReference;
	private Type.Types dataType;
	private int[] length;

	public TableField(String id, String fieldName, ColumnReference columnReference, Type.Types dataType, int[] length) {
		this.id = id;
		this.fieldName = fieldName;
		this.columnReference = columnReference;
		this.dataType = dataType;
		this.length = length;
	}

	public String getId() {
		return id;
	}

	public String getFieldName() {
		return fieldName;
	}

	public ColumnReference getColumnReference() {
		return columnReference;
	}

	public Type.Types getDataType() {
		return dataType;
	}

	public int compareTo(TableField other) {
		if (id.length() != other.id.length())
			return id.length() - other.id.length();
		return id.compareTo(other.id);
	}
}
