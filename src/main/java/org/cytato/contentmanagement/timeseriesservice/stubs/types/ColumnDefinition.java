package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A column of a curated table or time series: its role, the code list of a dimension column (with the name of its companion id column, "" if none) and the key column used, its label and value type.
 */
public class ColumnDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntryType columnType;
	private Dimension dimension;
	private String dimensionId;
	private String id;
	private String key;
	private String label;
	private DataType valueType;

	public ColumnDefinition() {
	}

	public ColumnDefinition(EntryType columnType, Dimension dimension, String dimensionId, String id, String key, String label, DataType valueType) {
		this.columnType = columnType;
		this.dimension = dimension;
		this.dimensionId = dimensionId;
		this.id = id;
		this.key = key;
		this.label = label;
		this.valueType = valueType;
	}

	public EntryType getColumnType() {
		return columnType;
	}

	public void setColumnType(EntryType columnType) {
		this.columnType = columnType;
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public String getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(String dimensionId) {
		this.dimensionId = dimensionId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public DataType getValueType() {
		return valueType;
	}

	public void setValueType(DataType valueType) {
		this.valueType = valueType;
	}
}
