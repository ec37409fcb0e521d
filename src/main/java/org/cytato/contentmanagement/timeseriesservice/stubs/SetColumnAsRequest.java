/*
 * Serializable request pairing a column id with the EntryType role it should take, such as
 * Dimension or Value; both fields start null under the no-arg constructor.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;

/**
 * Request to set the role of a column.
 */
public class SetColumnAsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Role to assign; EntryType also has Undefined, which this class does not reject.
	 */
	private EntryType columnType;
	private String fieldId;

	public SetColumnAsRequest() {
	}

	public SetColumnAsRequest(EntryType columnType, String fieldId) {
		this.columnType = columnType;
		this.fieldId = fieldId;
	}

	public EntryType getColumnType() {
		return columnType;
	}

	public void setColumnType(EntryType columnType) {
		this.columnType = columnType;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
