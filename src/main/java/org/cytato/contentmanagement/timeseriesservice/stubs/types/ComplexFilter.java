/*
 * Serializable filter leaf naming a column by fieldId and listing the accepted code ids; a Filter
 * holds it as an alternative to a SimpleFilter.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * Keeps the rows whose dimension column has one of the given code ids.
 */
public class ComplexFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference, so later edits to the caller's array change this filter; null until
	 * set.
	 */
	private String[] dimensionIdsvalueArray;
	private String fieldId;

	public ComplexFilter() {
	}

	public ComplexFilter(String[] dimensionIdsvalueArray, String fieldId) {
		this.dimensionIdsvalueArray = dimensionIdsvalueArray;
		this.fieldId = fieldId;
	}

	public String[] getDimensionIdsvalueArray() {
		return dimensionIdsvalueArray;
	}

	public void setDimensionIdsvalueArray(String[] dimensionIdsvalueArray) {
		this.dimensionIdsvalueArray = dimensionIdsvalueArray;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}
}
