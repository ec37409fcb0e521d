/*
 * Names a column by fieldId and the DataType it is to be edited towards, as
 * CurationManagerPortType.editColumn takes it. Both fields are stored as given, with no check that
 * either is set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;

/**
 * Request to edit a column towards a value type.
 */
public class EditColumnRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private DataType dataType;

	public EditColumnRequest() {
	}

	public EditColumnRequest(String fieldId, DataType dataType) {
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
