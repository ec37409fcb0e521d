package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex;

import java.util.Map;

import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;

/**
 * This filter should accept or reject incoming elements (objects) on the basis of the associated properties.
 */
public interface PropertiesFilter {
	
	/**
	 * Will filter the given properties, returning true if they are compliant with this filtering policy or false otherwise
	 * 
	 * @param properties the properties to filter.
	 * 
	 * @return true if the given properties are compliant with this filtering policy or false otherwise
	 */
	public boolean accept(Map<String, BasicPropertyDescription> properties);
}
