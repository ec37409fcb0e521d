/*
 * Input to CurationManagerPortType.modifyEntryByValue. It matches ModifyEntryByIdRequest field for
 * field, except that a free value takes the place of the code id.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to set the value of one error row.
 */
public class ModifyEntryByValueRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private String value;
	/**
	 * A primitive long, the same kind of id that removeSingleError takes; it reads 0 if never set.
	 */
	private long errorId;

	public ModifyEntryByValueRequest() {
	}

	public ModifyEntryByValueRequest(String fieldId, String value, long errorId) {
		this.fieldId = fieldId;
		this.value = value;
		this.errorId = errorId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getErrorId() {
		return errorId;
	}

	public void setErrorId(long errorId) {
		this.errorId = errorId;
	}
}
