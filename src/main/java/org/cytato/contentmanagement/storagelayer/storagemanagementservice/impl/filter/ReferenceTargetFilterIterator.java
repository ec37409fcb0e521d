package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter;

import java.util.Iterator;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.storagelayer.StorageLayerException;
import org.cytato.contentmanagement.storagelayer.StorageManager;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceTargetFilter;

/**
 *
 * the ReferenceTargetFilterIterator checks for each oid pulled from the parent iterator whether a reference
 * from it to the filter's target oid exists. Only if such a reference exists the oid will be returned by this iterator.
 *
 */
public class ReferenceTargetFilterIterator extends SMSIterator<String, String> {

	protected ReferenceTargetFilter referenceFilter;

	public ReferenceTargetFilterIterator(CYTATOLog logger, Iterator<String> inputIterator,
			ReferenceTargetFilter referenceFilter) {
		super(logger, inputIterator);
		this.referenceFilter = referenceFilter;
	}

	@Override
	public String generateNext(String input) {
		try {
			// Here the incoming oid is the reference source and the filter's target oid is the
			// target. The roles are passed exactly as set on the filter.
			boolean exist = StorageManager.existsReference(input, referenceFilter.getTargetOid(), referenceFilter.getPrimaryRole(), referenceFilter.getSecondaryRole());
			if (!exist) return null;

			return input;
		} catch (StorageLayerException e) {
			// A failed check is logged and the oid is skipped, the same as when no reference
			// exists.
			logger.error("Error checking reference "+referenceFilter,e);
			return null;
		}
	}



}
