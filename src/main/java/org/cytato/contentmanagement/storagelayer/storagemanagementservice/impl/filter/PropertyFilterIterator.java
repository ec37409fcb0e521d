package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter;

import java.util.Iterator;
import java.util.Map;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;
import org.cytato.contentmanagement.storagelayer.StorageLayerException;
import org.cytato.contentmanagement.storagelayer.StorageManager;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.PropertiesFilter;

/**
 * the PropetyIterator retrieves all properties for each oid pulled from the parent iterator and check it against the
 * PropertyFilter. Only if the properties fulfills the filter condition, the oid will be returned by this iterator.
 *
 */
public class PropertyFilterIterator extends SMSIterator<String, String> {

	protected PropertiesFilter propertyFilter;

	public PropertyFilterIterator(CYTATOLog logger, Iterator<String> inputIterator, PropertiesFilter propertyFilter) {
		super(logger, inputIterator);
		this.propertyFilter = propertyFilter;
	}

	@Override
	public String generateNext(String input) {
		try {
				// Each incoming oid costs one storage lookup that fetches all of its properties.
				Map<String, BasicPropertyDescription> properties = StorageManager.retrieveObjectStorageProperties(input);
				if (!propertyFilter.accept(properties)) return null;

				// accepted, returned
				return input;
			} catch (StorageLayerException e) {
				// A failed lookup is logged and the oid is dropped as if it had not matched, so
				// storage errors never stop the chain.
				logger.error("Error getting IO properties", e);
				return null;
			}

	}
}
