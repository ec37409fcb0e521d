// Stand-in for the database-access library's negations (org.cytato.common.dbinterface.conditions.NOTCondition):
// true wherever the condition is not true, so a condition and its negation split the rows of a table.
package org.cytato.common.dbinterface.conditions;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;

public class NOTCondition extends Condition {

	private final Condition condition;

	public NOTCondition(Condition condition) {
		this.condition = condition;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("(").append(condition).append(") IS NOT TRUE");
	}
}
