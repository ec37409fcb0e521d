// Stand-in for the database-access library's comparisons (org.cytato.common.dbinterface.conditions.OperatorCondition):
// left operator right; attributes and casts are written as SQL, null as NULL, other values as parameters.
package org.cytato.common.dbinterface.conditions;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;

public class OperatorCondition<L, R> extends Condition {

	private final L left;
	private final R right;
	private final String operator;

	/** operator: the SQL operator, e.g. "=", " LIKE ", " IS ". */
	public OperatorCondition(L left, R right, String operator) {
		this.left = left;
		this.right = right;
		this.operator = operator;
	}

	public void appendTo(SQLStatement statement) {
		statement.appendValue(left).append(" ").append(operator.trim()).append(" ").appendValue(right);
	}
}
