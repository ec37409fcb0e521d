package org.cytato.contentmanagement.contentmanager.oaiplugin.delegates;

import java.util.Iterator;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.contentmanagement.contentmanager.oaiplugin.CYTATODocumentIterator;
import org.cytato.contentmanagement.contentmanager.oaiplugin.MetadataFormat;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;

import uiuc.oai.OAIRecord;
import uiuc.oai.OAIRecordList;

/**
 * Exposes every record of the repository in the default metadata prefix.
 */
public class ReadManagerEntireRepository extends ReadManager {


	private static final long serialVersionUID = 1655898910898316706L;

	public ReadManagerEntireRepository(String collectionId, String repositoryURI, MetadataFormat defaultMdFormat, String contentXpath, String... alternativesXPath) {
		super(repositoryURI, defaultMdFormat, contentXpath, alternativesXPath);
	}

	@Override 
	public RemoteIterator<GDoc> get(Predicate projection) throws Exception, CYTATOException {
		return new CYTATODocumentIterator(getOAIHarvester()
				.listRecords(getDefaultMdFormat().getPrefix()), this, projection);
	}

	@Override
	public GDoc internalGet(String id) throws Exception {
		// id has already been decoded to the repository identifier.
		return extractDoc(getOAIHarvester().getRecord(id, getDefaultMdFormat().getPrefix()), null);
	}


	@Override
	protected Iterator<OAIRecord> getList() throws Exception {
		// The listing is fetched on the first hasNext. hasNext itself advances the cursor, so each
		// hasNext must be paired with exactly one next. A second hasNext skips a record, and next
		// before any hasNext throws a NullPointerException. A listing error is logged and rethrown,
		// so a listing cut short is not taken for a complete one.
		return new Iterator<OAIRecord>() {
			OAIRecordList listRecord = null;

			@Override
			public boolean hasNext() {
				try {
					if (listRecord == null)
						listRecord = getOAIHarvester().listIdentifiers(null, null, null,
								getDefaultMdFormat().getPrefix());
					if (listRecord.moreItems()) {
						listRecord.moveNext();
						return true;
					}
				} catch (Exception e) {
					logger.error("erro getting the list of records", e);
					throw new RuntimeException("error getting the list of records", e);
				}
				return false;
			}

			@Override
			public OAIRecord next() {
				return listRecord.getCurrentItem();
			}

			@Override
			public void remove() {
			}
		};
	}

}
