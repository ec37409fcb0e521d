/*
 * Inverts the answer of one wrapped PropertiesFilter.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * Accepts the element if the specified filter won't accept it.
 */
public class NotFilter implements PropertiesFilter {
	
	protected PropertiesFilter filter;
	
	public NotFilter(PropertiesFilter filter) {
		this.filter = filter;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		// Everything the inner filter rejects is accepted, including maps lacking the property:
		// wrapping a StringPropertyValueFilter for "a"="x" accepts objects with no "a" at all, not
		// only those whose "a" differs.
		return !this.filter.accept(properties);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NotFilter [filter=");
		builder.append(filter);
		builder.append("]");
		return builder.toString();
	}
	
	
}
