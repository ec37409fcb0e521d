// Stand-in for the database-access library's CREATE TABLE ... AS (org.cytato.common.dbinterface.queries.CreateTableFromSelect):
// a new table with the select's columns, and its rows when setWithData was called.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;

public class CreateTableFromSelect extends Query {

	private String tableName;
	private Select select;
	private boolean withData = false;

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setSelect(Select select) {
		this.select = select;
	}

	public void setWithData() {
		withData = true;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("CREATE TABLE ").appendIdentifier(tableName).append(" AS ").append(select)
				.append(withData ? "" : " WITH NO DATA");
	}

	public void execute(DBSession session) throws Exception {
		toStatement().execute(session);
	}
}
