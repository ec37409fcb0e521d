// Stand-in for the database-access library's INSERT ... SELECT (org.cytato.common.dbinterface.queries.InsertFromSelect):
// the rows of the select, in column order, into the table.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.Table;

public class InsertFromSelect extends Query {

	private Table table;
	private Select subQuery;

	public void setTable(Table table) {
		this.table = table;
	}

	public void setSubQuery(Select subQuery) {
		this.subQuery = subQuery;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("INSERT INTO ").append(table).append(" ").append(subQuery);
	}

	/** @return the number of rows inserted */
	public int execute(DBSession session) throws Exception {
		return toStatement().execute(session);
	}
}
