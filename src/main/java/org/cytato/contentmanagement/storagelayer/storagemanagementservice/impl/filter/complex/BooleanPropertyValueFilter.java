/*
 * Accepts a property map when the named property exists, is typed exactly "xsd:boolean", and its
 * parsed value equals the configured flag.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * This filter will be accept on the basis of the respective property having this "value".
 */
public class BooleanPropertyValueFilter implements PropertiesFilter {
	
	protected String propertyName;
	protected boolean propertyValue;
	
	public BooleanPropertyValueFilter(String propertyName, boolean propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		// A missing property or any other type rejects outright, so a filter built with false
		// never matches an absent property.
		if(!properties.containsKey(this.propertyName))
			return false;
		
		BasicPropertyDescription propertyDescription = properties.get(this.propertyName);
		
		if(propertyDescription.getType() == null || !propertyDescription.getType().equals("xsd:boolean"))
			return false;
		
		// Boolean.parseBoolean yields true only for "true" in any letter case; "TRUE" gives true,
		// while "yes" or "1" give false and so match a filter built with false.
		boolean value = Boolean.parseBoolean(propertyDescription.getValue());
		
		return this.propertyValue == value;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StringPropertyValueFilter [propertyName=");
		builder.append(propertyName);
		builder.append(", propertyValue=");
		builder.append(propertyValue);
		builder.append("]");
		return builder.toString();
	}
	
	
}
