/*
 * Input to CurationManagerPortType.modifyEntryById: fieldId names the column, errorId names the
 * error row, and id is the code id to put there.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to set the code id of one error row.
 */
public class ModifyEntryByIdRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private String id;
	/**
	 * A primitive long, the same kind of id that removeSingleError takes; it reads 0 when never
	 * set.
	 */
	private long errorId;

	public ModifyEntryByIdRequest() {
	}

	public ModifyEntryByIdRequest(String fieldId, String id, long errorId) {
		this.fieldId = fieldId;
		this.id = id;
		this.errorId = errorId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getErrorId() {
		return errorId;
	}

	public void setErrorId(long errorId) {
		this.errorId = errorId;
	}
}
