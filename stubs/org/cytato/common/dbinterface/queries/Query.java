// Stand-in for the database-access library's queries (org.cytato.common.dbinterface.queries): the common
// base that writes a query's SQL.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLPart;
import org.cytato.common.dbinterface.SQLStatement;

public abstract class Query implements SQLPart {

	/** The statement text, with ? where values go. */
	public String getExpression() {
		return toStatement().toString();
	}

	protected SQLStatement toStatement() {
		return new SQLStatement().append(this);
	}
}
