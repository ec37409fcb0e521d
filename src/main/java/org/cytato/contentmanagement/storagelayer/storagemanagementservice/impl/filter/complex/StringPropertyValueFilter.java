/*
 * Accepts a property map when the named property exists, is typed exactly "xsd:string", and its
 * value equals the configured string.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * This filter will be accepted on the basis of the respective property having this "value".
 */
public class StringPropertyValueFilter implements PropertiesFilter {
	
	protected String propertyName;
	protected String propertyValue;
	
	public StringPropertyValueFilter(String propertyName, String propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		if(!properties.containsKey(this.propertyName))
			return false;
		
		BasicPropertyDescription propertyDescription = properties.get(this.propertyName);
		
		// The type must match exactly and case-sensitively; a null or differently typed
		// description rejects before the value is read.
		if(propertyDescription.getType() == null || !propertyDescription.getType().equals("xsd:string"))
			return false;
		
		// Case-sensitive exact comparison with no trimming: a configured "Report" does not match a
		// stored "report" or "Report ".
		return propertyDescription.getValue().equals(this.propertyValue);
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
