/*
 * Serializable request bundling which code list to read (a CodelistIdentifier with id and user),
 * which rows (a Limit) and in what order (an Order); all three start null under the no-arg
 * constructor.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Order;

/**
 * Rows of a code list to read.
 */
public class DataAsJsonRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private CodelistIdentifier identifier;
	/**
	 * A Limit made with its no-arg constructor has both bounds at 0.
	 */
	private Limit limit;
	private Order order;

	public DataAsJsonRequest() {
	}

	public DataAsJsonRequest(CodelistIdentifier identifier, Limit limit, Order order) {
		this.identifier = identifier;
		this.limit = limit;
		this.order = order;
	}

	public CodelistIdentifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(CodelistIdentifier identifier) {
		this.identifier = identifier;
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
