// Stand-in for the database-access library's disjunctions (org.cytato.common.dbinterface.conditions.ORCondition):
// true when one of the conditions holds (FALSE for none).
package org.cytato.common.dbinterface.conditions;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;

public class ORCondition extends Condition {

	private final Condition[] conditions;

	public ORCondition(Condition[] conditions) {
		this.conditions = conditions;
	}

	public void appendTo(SQLStatement statement) {
		if (conditions.length == 0)
			statement.append("FALSE");
		else
			statement.append("((").appendList(conditions, ") OR (").append("))");
	}
}
