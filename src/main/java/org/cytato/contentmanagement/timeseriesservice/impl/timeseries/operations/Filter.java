/*
 * Builds a table holding only the rows of the previous table that meet a filter condition. The
 * previous table is read under the alias "t", and its column definitions are carried over
 * unchanged. setParameters must be called before initialize, because initialize reads the
 * condition. initialize then creates the table with its data, stores the row count, and records a
 * history item from the select expression.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import java.util.Date;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.timeseriesservice.impl.history.TSHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util.FilterExplorer;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

/**
 * Keeps the rows meeting a filter condition; the columns stay as they are.
 */
public class Filter extends Operation {

	private static final long serialVersionUID = 1L;
	private static CYTATOLog logger = new CYTATOLog(Filter.class);
	private FilterCondition condition;

	public Filter() throws Exception {
		type = OperationType.Filter;
		// The result table's name is "f" followed by a fresh UUID with its hyphens removed, so
		// each Filter instance gets its own table.
		viewName = "f"+uuidGen.nextUUID().replaceAll("-","");
	}

	@Override
	public void initialize(String previousTable, ColumnDefinition[] previousDefinition, DBSession session) throws Exception {
		logger.trace("filtering "+previousTable);
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setTables(new Table[]{new Table(previousTable, "t")});
		// The condition's columns are qualified with "t", so this alias must match the one set on
		// the table just above.
		select.setFilter(FilterExplorer.getCondition(condition, previousDefinition, "t"));
		createTable(select, session, true);
		// Rows are removed but columns are not, so the previous definitions still describe the new
		// table.
		setColumnDefinition(previousDefinition);
		// The count is initialised on viewTable before it is read on the next line.
		viewTable.initializeCount();
		setCount(viewTable.getCount());
		setHistoryItem(new TSHistoryItem(select.getExpression(),
				"Filter"+FilterExplorer.getFilterDescription(condition, previousDefinition),new Date(),OperationType.Filter));
	}

	@Override
	public void setParameters(Object... parameters) throws Exception {
		// Only the first parameter is read, and a value that is not a FilterCondition throws
		// ClassCastException.
		this.condition = (FilterCondition) parameters[0];
	}
}
