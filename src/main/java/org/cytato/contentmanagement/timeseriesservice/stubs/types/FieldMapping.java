package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A column of the first table paired with a column of the second, and the label of the joined column.
 */
public class FieldMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	private String destinationField;
	private String label;
	private String sourceField;

	public FieldMapping() {
	}

	public FieldMapping(String destinationField, String label, String sourceField) {
		this.destinationField = destinationField;
		this.label = label;
		this.sourceField = sourceField;
	}

	public String getDestinationField() {
		return destinationField;
	}

	public void setDestinationField(String destinationField) {
		this.destinationField = destinationField;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getSourceField() {
		return sourceField;
	}

	public void setSourceField(String sourceField) {
		this.sourceField = sourceField;
	}
}
