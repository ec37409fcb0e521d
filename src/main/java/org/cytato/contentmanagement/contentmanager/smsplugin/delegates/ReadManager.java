/*
 * Serves reads for a storage-service collection: one document by id, documents for a stream of
 * ids, or every member of the collection, each converted to a GDoc. Every path wraps the predicate
 * in a DocumentProjection, derives the service response configuration from it, and reaches the
 * service through the SMSInterface obtained from the owning collection. The single-id get converts
 * the retrieved tree and prunes it in place with the predicate. The id-stream variant calls that
 * get lazily, once per next. The collection variant filters on the membership reference and hands
 * the result-set locator to a CollectionIterator.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates;

import java.io.StringWriter;
import java.util.LinkedList;
import java.util.List;

import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.ReadDelegate;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.exception.SMSServiceErrorException;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util.CollectionIterator;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util.RSInfoObjectTreeIterator;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util.SMSInterface;
import org.cytato.contentmanagement.contentmanager.stubs.calls.exceptions.UnknownDocumentException;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RSIterator;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.gcubedocumentlibrary.projections.DocumentProjection;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATOUnrecoverableObjectNotFoundFault;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATOUnrecoverableValueNotValidFault;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectTree;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceTargetFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectTreeResponse;

public class ReadManager extends ReadDelegate {

	private static final long serialVersionUID = 6109582622523144991L;
	
	protected static final CYTATOLog logger = new CYTATOLog(ReadManager.class);
	
	/**
	 * Returns the {@link SMSInterface} implementation, requested to the {@link SMSCollection}
	 * @return
	 */
	protected SMSInterface getSmsInterface(){
		// Casts the owning collection, so this delegate works only when its collection is an
		// SMSCollection.
		return ((SMSCollection) getCollection()).getSmsInterface();
	}

	/**
	 * Retrieves a single doc by ID from the SMS and prunes it with the predicate
	 */
	@Override
	public GDoc get(String id, Predicate predicate) throws Exception,
			CYTATOException {
		logger.info("get id: " + id + " projection: " + predicate);
		long startTime = System.currentTimeMillis();
		// The cast means only TreePredicate instances are accepted; any other predicate fails with
		// ClassCastException.
		DocumentProjection projection = new DocumentProjection((TreePredicate) predicate);
		// the response config for the SMS
		logger.trace("calculating SMS response config");
		// The response configuration is derived from the projection and shapes which parts of the
		// tree the service returns.
		InformationObjectTreeResponse response = ReadUtil.createResponseConfig(projection);
	
		SMSInterface smsInterface = getSmsInterface();
		logger.debug("retrieving the document InfoObjectTree "+id);
		InfoObjectTree tree = null;
		// Faults are mapped as follows: missing object becomes UnknownDocumentException, invalid
		// value becomes CYTATOUnrecoverableException, anything else becomes
		// SMSServiceErrorException.
		try {
			tree = smsInterface.retrieveTree(id, response);
		} catch (CYTATOUnrecoverableObjectNotFoundFault e) {
			logger.error("Error retrieving main document tree, document not found", e);
			throw new UnknownDocumentException("Document not found for id " + id, e);
		} catch (CYTATOUnrecoverableValueNotValidFault e) {
			logger.error("Error retrieving main document tree, value not valid", e);
			throw new CYTATOUnrecoverableException("Error retrieving main document tree, value not valid", e);
		} catch (Exception e){
			logger.error("Error retrieving main document tree", e);
			throw new SMSServiceErrorException("Error retrieving main document tree", e);
		}
		
		String collectionId = getCollection().getID();
		logger.debug("converting the document to GDoc");
		// The collection id is passed into the conversion alongside the retrieved tree.
		GDoc doc = DocumentConversionUtil.convertToGDoc(collectionId, tree);
		logger.debug("conversion complete");
		
		if (logger.isTraceEnabled()){
			StringWriter w = new StringWriter();
			Bindings.toXML(doc, w);
			logger.trace("Produced gdoc: " + w.toString());
		}
		
		if (projection != null){
			logger.debug("pruning.. ");
			if (logger.isTraceEnabled())
				logger.trace("projection: "+ projection.toString());
			
	
			try {
				// Pruning changes doc in place. Any failure is reported as
				// UnknownDocumentException, so a document that does not match looks the same to
				// callers as one that is missing.
				predicate.prune(doc);
			} catch (Exception e) {
				logger.error("the document don't match");
				throw new UnknownDocumentException("The retrieved document don't match the projection", e);
			}
			
			if (logger.isTraceEnabled()){
				StringWriter w = new StringWriter();
				Bindings.toXML(doc, w);
				logger.trace("Pruned gdoc: " + w.toString());
			}
		}
		
		logger.info("document returned in " + (System.currentTimeMillis() - startTime));
		return doc;
	}

	@Override
	public RemoteIterator<GDoc> get(final RSIterator<String> iterator,
			final Predicate projection) throws Exception, CYTATOException {
		logger.info("get with input iterator projection: " + projection);
		// Lazy: nothing is fetched until next, and each next performs a full single-document get.
		return new RemoteIterator<GDoc>() {
			
			@Override
			public boolean hasNext() {
				return iterator.hasNext();
			}
			
			@Override
			public GDoc next() {
				String nextId;
				try {
					nextId = iterator.next();
				} catch (Exception e) {
					logger.error("Error getting next id from RS iterator", e);
					// Failures return null instead of throwing, so a true hasNext does not
					// guarantee a non-null document and callers must check for null.
					return null;
				}
				logger.debug("processing id: " + nextId);
				try{
					// Qualified with ReadManager.this so the outer single-id get is called rather
					// than a member of the anonymous iterator.
					return ReadManager.this.get(nextId, projection);
				} catch (CYTATOException e) {
					logger.error("Error getting document with id: " + nextId, e);
				} catch (Exception e) {
					logger.error("Error getting document with id: " + nextId, e);
				}
				return null;
			}
			
			@Override
			public void close() {
				// Closing and the locator both delegate straight to the input id iterator.
				iterator.close();
			}
			
			@Override
			public String locator() {
				return iterator.locator();
			}
		};
	}

	/**
	 * Returns an iterator over the collection documents, read through a result set
	 */
	@Override
	public RemoteIterator<GDoc> get(Predicate predicate) throws Exception, CYTATOException {
		logger.info("get projection: " + predicate);
		long startTime = System.currentTimeMillis();
		DocumentProjection projection = new DocumentProjection((TreePredicate) predicate);
		
		//First: execute the search in SMS
		String collectionId = getCollection().getID();
		logger.debug("Retrieving collection from SMS (coll id: " + collectionId + ")");
		
		List<SMSFilter> filters = new LinkedList<SMSFilter>();
		// Selects objects whose "contentmanagement:is-member-of" reference targets this
		// collection, the same reference that calculateGDocCreation attaches on creation.
		ReferenceTargetFilter targetFilter = new ReferenceTargetFilter("contentmanagement:is-member-of",null,collectionId);
		filters.add(targetFilter);
		
		// the response config for the SMS
		logger.trace("calculating SMS response config");
		InformationObjectTreeResponse responseConfig = ReadUtil.createResponseConfig(projection);
		
		SMSInterface smsInterface = getSmsInterface();
		// The service returns a result-set locator rather than the objects themselves; trees are
		// read later as the iterator advances.
		String locator = smsInterface.retrieveFilteredIOs(responseConfig, filters);
		
		// initialize handlers of the search results, i.e. rs locators
		// initialize Iterator over results
		logger.debug("initializing rs reader (locator:" + locator + ")");
		RSInfoObjectTreeIterator rsElementIterator = new RSInfoObjectTreeIterator(locator);
		// The original predicate, not the projection, is handed to the iterator together with the
		// collection id.
		CollectionIterator collectionIterator = new CollectionIterator(logger,collectionId,rsElementIterator,predicate);
		
		// The elapsed time covers only the query setup, not the reading of any documents.
		logger.info("iterator returned in " + (System.currentTimeMillis() - startTime));
		return collectionIterator;
	}

}
