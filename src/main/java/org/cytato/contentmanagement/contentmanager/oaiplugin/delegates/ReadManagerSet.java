/*
 * Restricts the collection to the records of one OAI set, relatedSetId. get(Predicate) lists the
 * full records of that set, getList walks only its identifiers for computeUpdate, and internalGet
 * rejects any record whose set specs do not include that set.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.delegates;

import java.util.Iterator;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.oaiplugin.CYTATODocumentIterator;
import org.cytato.contentmanagement.contentmanager.oaiplugin.MetadataFormat;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;

import uiuc.oai.OAIRecord;
import uiuc.oai.OAIRecordList;

public class ReadManagerSet extends ReadManager {
	
	/**
	 * Hides the inherited logger, so messages from this class's methods, including its iterator,
	 * are logged under ReadManagerSet.
	 */
	static CYTATOLog logger = new CYTATOLog(ReadManagerSet.class);
	private static final long serialVersionUID = 1916139485852324208L;
	private String relatedSetId;


	public ReadManagerSet(String collectionId, String repositoryURI, MetadataFormat defaultMdFormat,
			String contentXpath, String relatedSetId, String... alternativesXPath) {
		super(repositoryURI, defaultMdFormat,contentXpath, alternativesXPath);
		this.relatedSetId = relatedSetId;
	}


	@Override
	public RemoteIterator<GDoc> get(Predicate projection) throws Exception, CYTATOException {
		long start = System.currentTimeMillis();
		OAIRecordList recordList = getOAIHarvester().listRecords(getDefaultMdFormat().getPrefix(), null,null,relatedSetId);
		// Integer division reports whole seconds, so a listing that takes 1500 ms is logged as 1.
		logger.trace("the time to get the list of records is "+((System.currentTimeMillis()-start)/1000)+"secs");
		return new CYTATODocumentIterator(recordList,this, projection);
	}

	@Override
	public GDoc internalGet(String id) throws Exception {
		OAIRecord record = getOAIHarvester().getRecord(id, getDefaultMdFormat().getPrefix());
		boolean containsSet = false;
		for (int i = 0; i < record.getSetSpecCount(); i++)
			if (record.getSetSpec(i).equals(relatedSetId)) {
				containsSet = true;
				break;
			}
		if (!containsSet)
			throw new Exception("the object is not in this collection");
		return extractDoc(record, null);
	}

	@Override
	protected Iterator<OAIRecord> getList() throws Exception {
		return new Iterator<OAIRecord>() {
			OAIRecordList listRecord = null;

			@Override
			public boolean hasNext() {
				try {
					// The listing is fetched on the first hasNext. Each successful hasNext moves
					// the cursor, so it must be paired with exactly one next. A listing error is
					// logged and rethrown, so a listing cut short is not taken for a complete one.
					if (listRecord == null)
						listRecord = getOAIHarvester().listIdentifiers(null, null, relatedSetId, getDefaultMdFormat()
								.getPrefix());
					if (listRecord.moreItems()) {
						listRecord.moveNext();
						return true;
					}
				} catch (Exception e) {
					logger.error("error getting the list of records", e);
					throw new RuntimeException("error getting the list of records", e);
				}
				// Reached once the listing has no more items; later calls also return false
				// without fetching again, because listRecord is kept.
				return false;
			}

			@Override
			public OAIRecord next() {
				// Returns the item that the last hasNext moved to, without advancing the cursor.
				return listRecord.getCurrentItem();
			}

			@Override
			public void remove() {
			}
		};
	}

}
