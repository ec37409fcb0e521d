// Stand-in for the database-access library's CREATE TABLE (org.cytato.common.dbinterface.queries.CreateTable):
// a new table with the given columns in order.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.SimpleTable;

public class CreateTable extends Query {

	private String tableName;
	private ColumnDefinition[] columnsDefinition;

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setColumnsDefinition(ColumnDefinition[] columnsDefinition) {
		this.columnsDefinition = columnsDefinition;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("CREATE TABLE ").appendIdentifier(tableName).append(" (").appendList(columnsDefinition, ", ").append(")");
	}

	/** @return the new table */
	public SimpleTable execute(DBSession session) throws Exception {
		toStatement().execute(session);
		return new SimpleTable(tableName);
	}
}
