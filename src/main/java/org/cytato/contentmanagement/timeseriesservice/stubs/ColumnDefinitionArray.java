/*
 * Wraps the column definitions of a curation in a serializable bean; the array is kept as given
 * and is null after the no-argument constructor.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * The column definitions of a curation.
 */
public class ColumnDefinitionArray implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Same element type that TimeSeriesResource returns for its current columns.
	 */
	private ColumnDefinition[] columnDefinition;

	public ColumnDefinitionArray() {
	}

	public ColumnDefinitionArray(ColumnDefinition[] columnDefinition) {
		this.columnDefinition = columnDefinition;
	}

	public ColumnDefinition[] getColumnDefinition() {
		return columnDefinition;
	}

	public void setColumnDefinition(ColumnDefinition[] columnDefinition) {
		this.columnDefinition = columnDefinition;
	}
}
