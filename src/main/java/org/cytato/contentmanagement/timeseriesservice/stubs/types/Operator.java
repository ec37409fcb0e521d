/*
 * Carries the comparison of one simple filter in three separate slots, one for each operand kind
 * (date, number and text). The constructors and setters assign each slot on its own, so any of
 * them may be null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * The operator of a simple filter: one of date, number or text operator.
 */
public class Operator implements Serializable {

	private static final long serialVersionUID = 1L;

	private DateOperator dateOperator;
	private NumberOperator numberOperator;
	private TextOperator textOperator;

	public Operator() {
	}

	/**
	 * All three arguments are stored as given, nulls included; pass null for the kinds not in use.
	 */
	public Operator(DateOperator dateOperator, NumberOperator numberOperator, TextOperator textOperator) {
		this.dateOperator = dateOperator;
		this.numberOperator = numberOperator;
		this.textOperator = textOperator;
	}

	public DateOperator getDateOperator() {
		return dateOperator;
	}

	public void setDateOperator(DateOperator dateOperator) {
		this.dateOperator = dateOperator;
	}

	public NumberOperator getNumberOperator() {
		return numberOperator;
	}

	public void setNumberOperator(NumberOperator numberOperator) {
		this.numberOperator = numberOperator;
	}

	public TextOperator getTextOperator() {
		return textOperator;
	}

	public void setTextOperator(TextOperator textOperator) {
		this.textOperator = textOperator;
	}
}
