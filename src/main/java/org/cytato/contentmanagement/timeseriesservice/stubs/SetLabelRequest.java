/*
 * Serializable request pairing a column id with its new display label; the constructor takes
 * fieldId then label, and neither is checked for null or empty.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * Request to set the label of a column.
 */
public class SetLabelRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fieldId;
	private String label;

	public SetLabelRequest() {
	}

	public SetLabelRequest(String fieldId, String label) {
		this.fieldId = fieldId;
		this.label = label;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
