/*
 * Serializable bean pairing one column definition with an array of column definitions from another
 * table that may be joined with it. Both are held as given, and the array is neither copied nor
 * checked.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A column and the columns of another table it can be joined with.
 */
public class CompatibleColumnsMapping implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each entry is a full ColumnDefinition, so a match carries its role, label and value type as
	 * well as its id.
	 */
	private ColumnDefinition[] compatibleColumnsList;
	private ColumnDefinition sourceColumnDefinition;

	public CompatibleColumnsMapping() {
	}

	public CompatibleColumnsMapping(ColumnDefinition[] compatibleColumnsList, ColumnDefinition sourceColumnDefinition) {
		this.compatibleColumnsList = compatibleColumnsList;
		this.sourceColumnDefinition = sourceColumnDefinition;
	}

	public ColumnDefinition[] getCompatibleColumnsList() {
		return compatibleColumnsList;
	}

	public void setCompatibleColumnsList(ColumnDefinition[] compatibleColumnsList) {
		this.compatibleColumnsList = compatibleColumnsList;
	}

	public ColumnDefinition getSourceColumnDefinition() {
		return sourceColumnDefinition;
	}

	public void setSourceColumnDefinition(ColumnDefinition sourceColumnDefinition) {
		this.sourceColumnDefinition = sourceColumnDefinition;
	}
}
