/*
 * Carries three plain string ids for CurationManagerPortType.editDimension, held without checks:
 * dimensionId for the code list, fieldId for the column and keyId for the key column. The
 * constructor takes them in that order, so passing two of them swapped still compiles.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to edit a column as a dimension of a code list, matched on the key column.
 */
public class EditDimensionRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dimensionId;
	private String fieldId;
	private String keyId;

	public EditDimensionRequest() {
	}

	public EditDimensionRequest(String dimensionId, String fieldId, String keyId) {
		this.dimensionId = dimensionId;
		this.fieldId = fieldId;
		this.keyId = keyId;
	}

	public String getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
}
