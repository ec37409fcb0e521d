package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import java.io.Serializable;

import org.apache.axis.components.uuid.UUIDGen;
import org.apache.axis.components.uuid.UUIDGenFactory;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.timeseriesservice.impl.history.TSHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.TimeSeries;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

/**
 * Base of the operations on a time series. An operation reads the table left by the previous one
 * (or the time series' own table) and materialises its result in the table viewName, with its own
 * column definitions, row count and history item.
 */
public abstract class Operation implements Serializable {

	private static final long serialVersionUID = 1L;

	protected static UUIDGen uuidGen = UUIDGenFactory.getUUIDGen();

	protected OperationType type;
	protected String viewName;
	protected SimpleTable viewTable;
	private ColumnDefinition[] columnDefinition;
	private int count;
	private TSHistoryItem historyItem;

	/**
	 * Builds the result table of the operation.
	 * @param previousTable the table the operation reads
	 * @param previousDefinition the column definitions of that table
	 */
	public abstract void initialize(String previousTable, ColumnDefinition[] previousDefinition, DBSession session) throws Exception;

	public abstract void setParameters(Object... parameters) throws Exception;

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

	/**
	 * @param timeSeriesId the id of a time series
	 * @return the stored time series
	 */
	public static TimeSeries getTimeSeries(String timeSeriesId) throws Exception {
		return TimeSeries.get(timeSeriesId);
	}

	/**
	 * Materialises the select as the table viewName.
	 * @param withData false to create only the columns
	 */
	protected void createTable(Select select, DBSession session, boolean withData) throws Exception {
		CreateTableFromSelect create = (CreateTableFromSelect) DBSession.getImplementation(CreateTableFromSelect.class);
		create.setTableName(viewName);
		create.setSelect(select);
		if (withData) create.setWithData();
		create.execute(session);
		viewTable = new SimpleTable(viewName);
	}

	/**
	 * Drops the result table, if it was created.
	 */
	public void drop(DBSession session) throws Exception {
		if (viewTable != null) Utility.drop(viewName).execute(session);
	}

	public OperationType getType() {
		return type;
	}

	public String getViewName() {
		return viewName;
	}

	public ColumnDefinition[] getColumnDefinition() {
		return columnDefinition;
	}

	public void setColumnDefinition(ColumnDefinition[] columnDefinition) {
		this.columnDefinition = columnDefinition;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHistoryItem(TSHistoryItem historyItem) {
		this.historyItem = historyItem;
	}
}
