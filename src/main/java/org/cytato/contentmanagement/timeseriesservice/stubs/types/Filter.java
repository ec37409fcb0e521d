/*
 * Serializable filter leaf with two optional parts; the class keeps whatever it is given and does
 * not check that only one of complexFilter and simpleFilter is set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A filter leaf: either a complex filter or a simple filter.
 */
public class Filter implements Serializable {

	private static final long serialVersionUID = 1L;

	private ComplexFilter complexFilter;
	/**
	 * A no-arg instance has both parts null.
	 */
	private SimpleFilter simpleFilter;

	public Filter() {
	}

	public Filter(ComplexFilter complexFilter, SimpleFilter simpleFilter) {
		this.complexFilter = complexFilter;
		this.simpleFilter = simpleFilter;
	}

	public ComplexFilter getComplexFilter() {
		return complexFilter;
	}

	public void setComplexFilter(ComplexFilter complexFilter) {
		this.complexFilter = complexFilter;
	}

	public SimpleFilter getSimpleFilter() {
		return simpleFilter;
	}

	public void setSimpleFilter(SimpleFilter simpleFilter) {
		this.simpleFilter = simpleFilter;
	}
}
