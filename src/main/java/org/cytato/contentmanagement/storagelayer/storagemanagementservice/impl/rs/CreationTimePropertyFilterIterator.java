/*
 * Maps each oid from the wrapped input iterator to itself when its stored
 * "contentmanagement:ObjectCreatedMillis" property lies strictly inside an optional time window,
 * and to null otherwise.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.rs;

import java.util.Iterator;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;
import org.cytato.contentmanagement.storagelayer.StorageLayerException;
import org.cytato.contentmanagement.storagelayer.StorageManager;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.SMSIterator;

/**
 * An iterator that either accepts or discards returned objects on the basis of their
 * creation time property, which must lie strictly between the given timestamps.
 */
public class CreationTimePropertyFilterIterator extends	SMSIterator<String, String> {

	protected Long startTimestamp;
	protected Long endTimestamp;
	
	public CreationTimePropertyFilterIterator(CYTATOLog logger, Iterator<String> inputIterator, Long startTimestamp, Long endTimestamp) {
		super(logger, inputIterator);
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
	}

	@Override
	public String generateNext(String input) {
		BasicPropertyDescription creationTimeProperty = null;
		
		try {
			creationTimeProperty = StorageManager.retrieveStorageProperty(input, "contentmanagement:ObjectCreatedMillis");		
		}
		catch(StorageLayerException sle) {
			// A storage lookup failure is logged and handled like an out-of-window object, by
			// returning null.
			logger.error("Error getting object property oid: " + input, sle);
			return null;
		}
		
		// Only StorageLayerException is caught above, so a non-numeric value makes Long.parseLong
		// throw NumberFormatException out of this method.
		long creationTime = Long.parseLong(creationTimeProperty.getValue());

		// && binds tighter than ||, so each bound is tested only when set; with start 100 and end
		// 200, times 100 and 200 return null and 150 returns the oid.
		if(this.startTimestamp != null && creationTime <= this.startTimestamp || this.endTimestamp != null && creationTime >= this.endTimestamp)
			return null;
		
		return input;
	}
}
