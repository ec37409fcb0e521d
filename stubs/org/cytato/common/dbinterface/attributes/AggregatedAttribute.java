// Stand-in for the database-access library's aggregates (org.cytato.common.dbinterface.attributes.AggregatedAttribute):
// an aggregate function of a column ("*" for all rows).
package org.cytato.common.dbinterface.attributes;

import org.cytato.common.dbinterface.SQLStatement;

public class AggregatedAttribute extends Attribute {

	private final String attribute;
	private final AggregationFunctions function;

	public AggregatedAttribute(String attribute, AggregationFunctions function) {
		this.attribute = attribute;
		this.function = function;
	}

	public void appendTo(SQLStatement statement) {
		statement.append(function.name()).append("(").appendIdentifier(attribute).append(")");
	}
}
