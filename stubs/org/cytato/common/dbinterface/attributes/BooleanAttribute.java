// Stand-in for the database-access library's condition values (org.cytato.common.dbinterface.attributes.BooleanAttribute):
// the truth of a condition, selected under an alias.
package org.cytato.common.dbinterface.attributes;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.SQLStatement;

public class BooleanAttribute extends Attribute {

	private final String alias;
	private final Condition condition;

	public BooleanAttribute(String alias, Condition condition) {
		this.alias = alias;
		this.condition = condition;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("(").append(condition).append(") AS ").appendIdentifier(alias);
	}
}
