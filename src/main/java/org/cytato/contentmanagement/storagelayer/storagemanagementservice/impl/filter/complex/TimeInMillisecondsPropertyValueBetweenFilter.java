/*
 * Accepts a property map whose named property is typed "contentmanagement:TimeInMilliseconds" and
 * whose numeric value lies strictly between two optional bounds.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * Accepts objects on the basis of a time in milliseconds property being between two bounds, extremes excluded.
 * A null bound is not checked.
 */
public class TimeInMillisecondsPropertyValueBetweenFilter  implements PropertiesFilter {
	
	protected String propertyName;
	/**
	 * Either bound may be null to leave that side open; with both null any well-typed, parseable
	 * value passes.
	 */
	protected Long lowerBound;
	protected Long upperBound;

	public TimeInMillisecondsPropertyValueBetweenFilter(String propertyName, Long lowerBound, Long upperBound) {
		this.propertyName = propertyName;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		if(!properties.containsKey(this.propertyName))
			return false;
		
		BasicPropertyDescription propertyDescription = properties.get(this.propertyName);
		
		if(propertyDescription.getType() == null || !propertyDescription.getType().equals("contentmanagement:TimeInMilliseconds"))
			return false;
		
		// Long.parseLong throws NumberFormatException on a non-numeric value; it is not caught
		// here, so it reaches the caller instead of becoming a rejection.
		long value = Long.parseLong(propertyDescription.getValue());

		// The null checks come first so each boxed bound is unboxed only when set; with lower 1000
		// and upper 2000, values 1000 and 2000 are rejected and 1500 is accepted.
		return (this.lowerBound == null || value > this.lowerBound) && (this.upperBound == null || value < this.upperBound);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TimeInMillisecondsPropertyValueBetweenFilter [lowerBound=");
		builder.append(lowerBound);
		builder.append(", propertyName=");
		builder.append(propertyName);
		builder.append(", upperBound=");
		builder.append(upperBound);
		builder.append("]");
		return builder.toString();
	}

}
