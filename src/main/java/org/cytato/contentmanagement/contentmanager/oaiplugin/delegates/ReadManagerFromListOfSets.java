/*
 * Exposes the records of several OAI sets as one collection. get(Predicate) opens one record
 * listing per set up front and chains them through an index. getList walks identifier listings set
 * by set and opens the next set's listing only when the current one runs out. internalGet accepts
 * a record only if at least one of its set specs is in listSets.
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.delegates;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.contentmanagement.contentmanager.oaiplugin.CYTATODocumentIterator;
import org.cytato.contentmanagement.contentmanager.oaiplugin.MetadataFormat;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;

import uiuc.oai.OAIRecord;
import uiuc.oai.OAIRecordList;

public class ReadManagerFromListOfSets extends ReadManager {

	private static final long serialVersionUID = 517340467744352137L;
	private List<String> listSets;

	public ReadManagerFromListOfSets(String collectionId, String repositoryURI,
			MetadataFormat defaultMdFormat, String contentXpath, List<String> listSets,
			String... alternativesXPath) {
		super(repositoryURI,defaultMdFormat, contentXpath,alternativesXPath);
		this.listSets = listSets;
	}


	@Override
	public RemoteIterator<GDoc> get(Predicate projection) throws Exception, CYTATOException {
		// Every listRecords call happens here, before any document is read, so every set is
		// requested even if the caller stops early.
		final List<CYTATODocumentIterator> listIterators = new ArrayList<CYTATODocumentIterator>(listSets.size());
		for (String set : listSets) {
			listIterators.add( new CYTATODocumentIterator(getOAIHarvester()
					.listRecords(getDefaultMdFormat().getPrefix(), null, null, set), this, projection));
		}

		return new RemoteIterator<GDoc>() {

			int listIteratorIndex = 0;


			// When the current set is exhausted, the index moves on and the check repeats, which
			// skips empty sets. listSets must not be empty here: with no sets, get(0) throws
			// IndexOutOfBoundsException.
			public boolean hasNext() {
				if (listIterators.get(listIteratorIndex).hasNext()) {
					return true;
				} else if (listIteratorIndex < listIterators.size() - 1) {
					listIteratorIndex++;
					return hasNext();
				} else {
					return false;
				}
			}

			@Override
			public GDoc next() {
				// Reads from whichever set the last hasNext settled on, so hasNext must run first.
				return listIterators.get(listIteratorIndex).next();
			}


			public void remove() {
			};

			public void close() {

			};

			// Returns a fixed string that is not tied to any remote result.
			public String locator() {
				return "locator";
			};
		};

	}

	@Override
	public GDoc internalGet(String id) throws Exception {
		OAIRecord record = getOAIHarvester().getRecord(id, getDefaultMdFormat().getPrefix());
		boolean containsSet = false;
		// Membership is an exact string match against listSets; for example, a record in sets x
		// and y is accepted when listSets holds y.
		for (int i = 0; i < record.getSetSpecCount(); i++)
			if (listSets.contains(record.getSetSpec(i))) {
				containsSet = true;
				break;
			}
		if (!containsSet)
			throw new Exception("the object is not in the collection");
		return extractDoc(record, null);
	}

	@Override
	protected Iterator<OAIRecord> getList() throws Exception {
		return new Iterator<OAIRecord>() {

			boolean first = true;
			int listIndex = 0;
			OAIRecordList listRecord;


			@Override
			public boolean hasNext() {

				try {
					// A failure of the repository is rethrown below, so a listing cut short is not
					// taken for a complete one; an empty listSets lists nothing.
					if (first) {
						if (listSets.isEmpty())
							return false;
						listRecord = getOAIHarvester().listIdentifiers(null, null,
								listSets.get(0),getDefaultMdFormat().getPrefix());
						first = false;
					}
					if (listRecord.moreItems()) {
						listRecord.moveNext();
						return true;
					} else if (listIndex < listSets.size() - 1) {
						listIndex++;
						listRecord = getOAIHarvester().listIdentifiers(null, null,
								listSets.get(listIndex),getDefaultMdFormat().getPrefix());
						return hasNext();

					} else
						return false;
				} catch (Exception e) {
					logger.error("error getting list of record");
					throw new RuntimeException("error getting list of record", e);
				}
			};

			@Override
			public OAIRecord next() {
				return listRecord.getCurrentItem();
			}

			@Override
			public void remove() {

			};
		};
	}
}
