/*
 * Wraps a single property condition as a filter of the property kind. The filters converter checks
 * getType, casts to this class and hands the wrapped condition to the conditions converter.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilterType;

/**
 * Filter based on the properties.
 *
 */
public class PropertyFilter implements SMSFilter {
	
	/** Condition */
	protected PropertyCondition propertyCondition;
	
	/**
	 * Initializes the <code>propertyCondition</code>
	 * @param propertyCondition the property condition.
	 */
	public PropertyFilter(PropertyCondition propertyCondition) {
		this.propertyCondition = propertyCondition;
	}
	
	/**
	 * @return the property condition
	 */
	public PropertyCondition getPropertyCondition() {
		return propertyCondition;
	}
	
	/**
	 * The type is fixed here rather than stored, because this class does not extend the abstract
	 * filter that keeps a type field.
	 */
	@Override
	public SMSFilterType getType() {
		return SMSFilterType.PROPERTY_FILTER;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PropertyFilter [propertyCondition=");
		builder.append(propertyCondition);
		builder.append("]");
		return builder.toString();
	}
	
	

}
