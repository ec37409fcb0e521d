// Stand-in for the database-access library's tables (org.cytato.common.dbinterface.tables.Table): a
// table by name, optionally under an alias.
package org.cytato.common.dbinterface.tables;

import java.io.Serializable;

import org.cytato.common.dbinterface.SQLPart;
import org.cytato.common.dbinterface.SQLStatement;

public class Table implements SQLPart, Serializable {

	private static final long serialVersionUID = 1L;

	protected final String tableName;
	protected final String alias;

	public Table(String tableName) {
		this(tableName, null);
	}

	public Table(String tableName, String alias) {
		this.tableName = tableName;
		this.alias = alias;
	}

	public String getTableName() {
		return tableName;
	}

	public void appendTo(SQLStatement statement) {
		statement.appendIdentifier(tableName);
		if (alias != null)
			statement.append(" AS ").appendIdentifier(alias);
	}
}
