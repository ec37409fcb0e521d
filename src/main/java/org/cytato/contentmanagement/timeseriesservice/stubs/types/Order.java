/*
 * Pairs a field name with a sort direction to say how rows are ordered; SelectQuery carries one of
 * these. Both values are stored as given, and either may be null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * Sort order on one field.
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String field;
	private OrderType order;

	public Order() {
	}

	public Order(String field, OrderType order) {
		this.field = field;
		this.order = order;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public OrderType getOrder() {
		return order;
	}

	public void setOrder(OrderType order) {
		this.order = order;
	}
}
