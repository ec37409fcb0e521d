package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * A filter that accepts an object if it has the specified property, independentely from its value.
 */
public class PropertyExistFilter implements PropertiesFilter {
	
	protected String propertyName;
	
	public PropertyExistFilter(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public boolean accept(Map<String, BasicPropertyDescription> properties) {
		// Only the key is checked, so a key mapped to null still counts as present; type and value
		// are ignored.
		return properties.containsKey(this.propertyName);
	}
}
