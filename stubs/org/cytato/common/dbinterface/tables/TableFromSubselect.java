// Stand-in for the database-access library's derived tables (org.cytato.common.dbinterface.tables.TableFromSubselect):
// the rows of a union read as a table under an alias.
package org.cytato.common.dbinterface.tables;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.queries.Union;

public class TableFromSubselect extends Table {

	private static final long serialVersionUID = 1L;

	private final Union subselect;

	public TableFromSubselect(String alias, Union subselect) {
		super(alias, alias);
		this.subselect = subselect;
	}

	@Override
	public void appendTo(SQLStatement statement) {
		statement.append("(").append(subselect).append(") AS ").appendIdentifier(alias);
	}
}
