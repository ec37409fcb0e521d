// Stand-in for the database-access library's CREATE TABLE ... LIKE (org.cytato.common.dbinterface.queries.CreateTableLike):
// an empty table with the columns, types, defaults and NOT NULLs of another.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;

public class CreateTableLike extends Query {

	private String tableName;
	private Table tableLike;

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTableLike(Table tableLike) {
		this.tableLike = tableLike;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("CREATE TABLE ").appendIdentifier(tableName).append(" (LIKE ")
				.appendIdentifier(tableLike.getTableName()).append(" INCLUDING DEFAULTS)");
	}

	/** @return the new table */
	public SimpleTable execute(DBSession session) throws Exception {
		toStatement().execute(session);
		return new SimpleTable(tableName);
	}
}
