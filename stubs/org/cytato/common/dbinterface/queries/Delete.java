// Stand-in for the database-access library's DELETE (org.cytato.common.dbinterface.queries.Delete): the
// rows of the table meeting the filter, all rows without one.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.Table;

public class Delete extends Query {

	private Table table;
	private Condition filter;

	public void setTable(Table table) {
		this.table = table;
	}

	public void setFilter(Condition filter) {
		this.filter = filter;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("DELETE FROM ").append(table);
		if (filter != null)
			statement.append(" WHERE ").append(filter);
	}

	/** @return the number of rows deleted */
	public int execute(DBSession session) throws Exception {
		return toStatement().execute(session);
	}
}
