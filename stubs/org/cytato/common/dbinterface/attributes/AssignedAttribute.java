// Stand-in for the database-access library's named values (org.cytato.common.dbinterface.attributes.AssignedAttribute):
// an attribute or cast selected under the target column's name (source AS target).
package org.cytato.common.dbinterface.attributes;

import org.cytato.common.dbinterface.SQLPart;
import org.cytato.common.dbinterface.SQLStatement;

public class AssignedAttribute extends Attribute {

	private final SimpleAttribute target;
	private final SQLPart source;

	public AssignedAttribute(SimpleAttribute target, SQLPart source) {
		this.target = target;
		this.source = source;
	}

	public void appendTo(SQLStatement statement) {
		statement.append(source).append(" AS ").appendIdentifier(target.getName());
	}
}
