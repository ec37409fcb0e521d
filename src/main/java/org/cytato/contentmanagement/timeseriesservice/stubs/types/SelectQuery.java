/*
 * Says which rows to read: a Limit on the range and an Order on one field. Either may be null, and
 * the no-argument constructor leaves both unset.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * The rows to read from a table: range and sort order.
 */
public class SelectQuery implements Serializable {

	private static final long serialVersionUID = 1L;

	private Limit limit;
	private Order order;

	public SelectQuery() {
	}

	public SelectQuery(Limit limit, Order order) {
		this.limit = limit;
		this.order = order;
	}

	public Limit getLimit() {
		return limit;
	}

	public void setLimit(Limit limit) {
		this.limit = limit;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
