// Stand-in for the database-access library's UNION (org.cytato.common.dbinterface.queries.Union): the
// rows of two selects with the same columns, without repeated rows.
package org.cytato.common.dbinterface.queries;

import org.cytato.common.dbinterface.SQLStatement;

public class Union extends Query {

	private Select leftQuery;
	private Select rightQuery;

	public void setLeftQuery(Select leftQuery) {
		this.leftQuery = leftQuery;
	}

	public void setRightQuery(Select rightQuery) {
		this.rightQuery = rightQuery;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("(").append(leftQuery).append(") UNION (").append(rightQuery).append(")");
	}
}
