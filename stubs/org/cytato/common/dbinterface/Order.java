// Stand-in for the database-access library's result order (org.cytato.common.dbinterface.Order).
package org.cytato.common.dbinterface;

import org.cytato.common.dbinterface.attributes.SimpleAttribute;

public class Order implements SQLPart {

	public enum OrderType {
		ASC, DESC
	}

	private final OrderType type;
	private final SimpleAttribute attribute;

	public Order(OrderType type, SimpleAttribute attribute) {
		this.type = type;
		this.attribute = attribute;
	}

	public void appendTo(SQLStatement statement) {
		statement.append(attribute).append(" ").append(type.name());
	}
}
