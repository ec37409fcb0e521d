/*
 * Serializable bean pairing a column id with the value type its values would be converted to.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;

/**
 * Request to count the values of a column not convertible to a value type.
 */
public class CheckTypeChangeRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	/**
	 * Target type from the stubs' DataType enumeration; it is null until set.
	 */
	private DataType dataType;

	public CheckTypeChangeRequest() {
	}

	public CheckTypeChangeRequest(String fieldId, DataType dataType) {
		this.fieldId = fieldId;
		this.dataType = dataType;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}
}
