// Stand-in for the database-access library's SQL building blocks (org.cytato.common.dbinterface):
// every attribute, condition, cast, table and query writes itself into an SQLStatement.
package org.cytato.common.dbinterface;

public interface SQLPart {

	/** Appends this part's SQL text, and the values of its placeholders, to the statement. */
	void appendTo(SQLStatement statement);
}
