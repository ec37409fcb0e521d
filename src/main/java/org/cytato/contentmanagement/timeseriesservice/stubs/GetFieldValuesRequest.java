/*
 * Input to CurationFactoryPortType.getFieldValues, which answers with a StringArray. dimensionId
 * picks the code list and fieldName picks the column in it. It goes to the factory port, so no
 * curation endpoint is involved.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request for the values of a column of a code list.
 */
public class GetFieldValuesRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dimensionId;
	private String fieldName;

	public GetFieldValuesRequest() {
	}

	public GetFieldValuesRequest(String dimensionId, String fieldName) {
		this.dimensionId = dimensionId;
		this.fieldName = fieldName;
	}

	public String getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
