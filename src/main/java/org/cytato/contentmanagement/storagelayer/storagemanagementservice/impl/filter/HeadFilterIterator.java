/*
 * Supplies the oids that feed the start of a filter chain. On the first hasNext or next call it
 * runs one storage query for every oid linked by a reference to the filter's fixed oid, then hands
 * those oids out one at a time from the stored list. A source filter yields the target oids its
 * source refers to, and a target filter yields the source oids that refer to its target. Only
 * reference filters can start a chain: a property filter or an unknown type raises
 * IllegalArgumentException at that first call, not at construction.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.storagelayer.StorageLayerException;
import org.cytato.contentmanagement.storagelayer.StorageManager;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceSourceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceTargetFilter;

/**
 * The HeadFilterIterator represents the first filter in a filter chain. Subsequent filters are added to this Iterator by
 * a generifc SMSIterator-Instance, which wraps all the filter-specific Iterators.
 * This iterator is initiates the retrieval of all oid matching the filter conditons and than returns each one of them.
 *
 *
 * @see Iterator
 *
 */
public class HeadFilterIterator implements Iterator<String> {

	protected CYTATOLog logger;
	/**
	 * Stays false until initialize finishes, so the query runs only once. If retrieveFilterOids
	 * throws IllegalArgumentException, the flag stays false and each later call tries the query
	 * again.
	 */
	protected boolean initialized = false;
	protected List<String> oids;
	protected Iterator<String> oidIterator;
	protected SMSFilter headFilter;

	public HeadFilterIterator(CYTATOLog logger, SMSFilter headFilter){
		this.logger = logger;
		this.headFilter = headFilter;
	}

	/**
	 * this is a lazy initialization. The "initial query" for the "head filter" is used here. 
	 */
	protected void initialize(){
		if (logger.isTraceEnabled()) logger.trace("initializing the HeadFilter ("+headFilter+")");

		// A StorageLayerException is logged and treated as no matches, so the chain then yields
		// nothing instead of failing.
		try{
			oids = retrieveFilterOids();
		} catch (StorageLayerException e) {
			logger.warn("Error getting the oid list", e);
			this.oids = Collections.emptyList();
		}

		if (logger.isTraceEnabled()) logger.trace("found "+oids.size()+" oids");

		this.oidIterator = oids.iterator();
		this.initialized = true;
	}

	protected List<String> retrieveFilterOids() throws StorageLayerException {
		switch (headFilter.getType()) {
		case PROPERTY_FILTER:
			throw new IllegalArgumentException("The propertyFilter can't be used as head filter.");
		case REFERENCE_FILTER:
			ReferenceFilter referenceFilter = (ReferenceFilter) headFilter;
			return retrieveReferenceFilterOids(referenceFilter);
		default:
			throw new IllegalArgumentException("Unknown filter: "+headFilter);
		}
	}

	protected List<String> retrieveReferenceFilterOids(ReferenceFilter referenceFilter) throws StorageLayerException {
		// A null role on either side is passed to the storage query as "*".
		String primaryRole = referenceFilter.getPrimaryRole();
		if (primaryRole == null) primaryRole = "*";
		String secondaryRole = referenceFilter.getSecondaryRole();
		if (secondaryRole == null) secondaryRole = "*";
		switch (referenceFilter.getReferenceFilterType()) {

		case SOURCE_FILTER:
			ReferenceSourceFilter sourceFilter = (ReferenceSourceFilter) referenceFilter;
			String sourceOid = sourceFilter.getSourceOid();
			// The source oid's outgoing references give the candidates, which are their target
			// oids.
			return StorageManager.retrieveReferredTargetOIDs(sourceOid, primaryRole, secondaryRole);

		case TARGET_FILTER:
			ReferenceTargetFilter targetFilter = (ReferenceTargetFilter) referenceFilter;
			String targetOid = targetFilter.getTargetOid();
			// The target oid's incoming references give the candidates, which are their source
			// oids.
			return StorageManager.retrieveReferredSourceOIDs(targetOid, primaryRole, secondaryRole);
		default:
			throw new IllegalArgumentException("Unknown filter type: "+referenceFilter.getReferenceFilterType()+".");

		}
	}

	public boolean hasNext() {
		if (!initialized) initialize();
		return oidIterator.hasNext();
	}

	public String next() {
		if (!initialized) initialize();
		// Once the list is used up, its iterator throws NoSuchElementException, as the Iterator
		// contract requires.
		String next = oidIterator.next();

		if (logger.isTraceEnabled()) logger.trace("[HeadFilterIterator] next: "+next);
		return next;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

}
