// Stand-in for the database-access library's column references (org.cytato.common.dbinterface.attributes.SimpleAttribute):
// a column, optionally of the table with the given alias.
package org.cytato.common.dbinterface.attributes;

import org.cytato.common.dbinterface.SQLStatement;

public class SimpleAttribute extends Attribute {

	private final String name;
	private final String tableAlias;

	public SimpleAttribute(String name) {
		this(name, null);
	}

	public SimpleAttribute(String name, String tableAlias) {
		this.name = name;
		this.tableAlias = tableAlias;
	}

	public String getName() {
		return name;
	}

	public void appendTo(SQLStatement statement) {
		if (tableAlias != null)
			statement.appendIdentifier(tableAlias).append(".");
		statement.appendIdentifier(name);
	}
}
