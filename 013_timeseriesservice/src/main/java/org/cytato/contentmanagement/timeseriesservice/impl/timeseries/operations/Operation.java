package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * Base of the operations on a time series.
 */
public abstract class Operation {

	/**
	 * Retrieves the definition of a column
	 * @param fieldId the id of the column
	 * @param columnsDefinition the definitions to search
	 * @return the definition with that id, null if none
	 */
	public static ColumnDefinition getColumnDefinitionReference(String fieldId, ColumnDefinition[] columnsDefinition){
		for (ColumnDefinition columnDefinition : columnsDefinition)
			if (columnDefinition.getId().equals(fieldId)) return columnDefinition;
		return null;
	}
}
