/*
 * Accepts a property map whose named property is typed "contentmanagement:TimeInMilliseconds" and
 * whose value, parsed as a long, equals the configured timestamp exactly.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * This filter will be accepted on the basis of the respective property having this "value".
 */
public class TimeInMillisecondsPropertyValueFilter implements PropertiesFilter {
	
	protected String propertyName;
	protected long propertyValue;
	
	public TimeInMillisecondsPropertyValueFilter(String propertyName, long propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		if(!properties.containsKey(this.propertyName))
			return false;
		
		BasicPropertyDescription propertyDescription = properties.get(this.propertyName);
		
		// Only this exact type string qualifies; a timestamp stored under another type, such as
		// "xsd:string", rejects even when its digits match.
		if(propertyDescription.getType() == null || !propertyDescription.getType().equals("contentmanagement:TimeInMilliseconds"))
			return false;
		
		// A non-numeric value makes Long.parseLong throw NumberFormatException to the caller
		// rather than reject the map.
		long value = Long.parseLong(propertyDescription.getValue());
		
		// Equality is to the millisecond: a filter for 1000 does not match 1001.
		return this.propertyValue == value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("TimeInMillisecondsPropertyValueFilter [propertyName=");
		builder.append(propertyName);
		builder.append(", propertyValue=");
		builder.append(propertyValue);
		builder.append("]");
		return builder.toString();
	}
	
	
}
