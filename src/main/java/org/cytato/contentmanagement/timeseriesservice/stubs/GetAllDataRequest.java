/*
 * Pairs a Limit with an Order for a ranged read of the rows. The class only stores them, and the
 * no-argument constructor leaves both null, so a caller that sets only the limit gets the stored
 * order.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Order;

/**
 * A range of the rows, ordered as the order says (null: as stored).
 */
public class GetAllDataRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Limit limit;
	private Order order;

	public GetAllDataRequest() {
	}

	public GetAllDataRequest(Limit limit, Order order) {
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
