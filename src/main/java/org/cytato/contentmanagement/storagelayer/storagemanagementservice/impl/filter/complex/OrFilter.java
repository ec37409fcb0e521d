/*
 * Combines two PropertiesFilter instances so that a property map passes when either accepts it;
 * toString nests the children's own strings, so a filter tree prints recursively.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * This filter accepts the incoming elements if at least one of the specified filters accept it.
 */
public class OrFilter implements PropertiesFilter {
	
	protected PropertiesFilter leftFilter;
	protected PropertiesFilter rightFilter;
	
	public OrFilter(PropertiesFilter leftFilter, PropertiesFilter rightFilter) {
		this.leftFilter = leftFilter;
		this.rightFilter = rightFilter;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		// Short-circuits: the right filter runs only when the left one rejects, so an exception
		// the right filter could throw on a map never surfaces when the left accepts it.
		return this.leftFilter.accept(properties) || this.rightFilter.accept(properties);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OrFilter [leftFilter=");
		builder.append(leftFilter);
		builder.append(", rightFilter=");
		builder.append(rightFilter);
		builder.append("]");
		return builder.toString();
	}
	
	
}
