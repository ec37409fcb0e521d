// Stand-in for the database-access library's conjunctions (org.cytato.common.dbinterface.conditions.ANDCondition):
// true when every condition holds (TRUE for none).
package org.cytato.common.dbinterface.conditions;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;

public class ANDCondition extends Condition {

	private final Condition[] conditions;

	public ANDCondition(Condition[] conditions) {
		this.conditions = conditions;
	}

	public void appendTo(SQLStatement statement) {
		if (conditions.length == 0)
			statement.append("TRUE");
		else
			statement.append("((").appendList(conditions, ") AND (").append("))");
	}
}
