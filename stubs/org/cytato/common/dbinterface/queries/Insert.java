// Stand-in for the database-access library's INSERT (org.cytato.common.dbinterface.queries.Insert): one
// row of values in column order; the text "DEFAULT" takes the column's default, null is NULL.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.Table;

public class Insert extends Query {

	private Table table;
	private Object[] values = new Object[0];

	public void setTable(Table table) {
		this.table = table;
	}

	public void setInsertValues(Object... values) {
		this.values = values;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("INSERT INTO ").append(table).append(" VALUES (");
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				statement.append(", ");
			if ("DEFAULT".equals(values[i]))
				statement.append("DEFAULT");
			else
				statement.appendValue(values[i]);
		}
		statement.append(")");
	}

	public int execute(DBSession session) throws Exception {
		return toStatement().execute(session);
	}
}
