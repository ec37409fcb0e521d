/*
 * Turns each InfoObjectTree read from an input RemoteIterator into a GDoc for one collection,
 * optionally pruning it with a projection predicate. NextIterator drives the loop: it pulls an
 * input, calls generateNext, and skips any input for which generateNext returns null. A null
 * input, a conversion error or a pruning error therefore drops only that one document; the
 * iteration goes on.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import java.io.StringWriter;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.DocumentConversionUtil;
import org.cytato.contentmanagement.contentmanager.stubs.calls.iterators.RemoteIterator;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectTree;

/**
 *
 * This iterator filter and returns the input iterator result
 *
 */
public class CollectionIterator extends NextIterator<GDoc, InfoObjectTree> {

	protected String collectionId;
	protected Predicate projection;

	/**
	 * Set at construction and reset after each returned document, so the debug log shows the
	 * milliseconds since the last success. Example: last document returned at t=1000, next call at
	 * t=1250, logged "delta time 250".
	 */
	protected long deltaTime = System.currentTimeMillis();
	/**
	 * Incremented on every call, including calls that end by returning null.
	 */
	protected long counter = 0;

	public CollectionIterator(CYTATOLog logger,
			String collectionId,
			RemoteIterator<InfoObjectTree> inputIterator,
			Predicate projection) {
		// The superclass keeps this logger, so every message below goes to the caller's log.
		super(logger, inputIterator);
		this.projection = projection;
		this.collectionId = collectionId;

	}

	@Override
	public GDoc generateNext(InfoObjectTree input) {

		logger.trace("converting the document to GDoc " + counter++);
		if (logger.isDebugEnabled())
			logger.debug("delta time "
					+ (System.currentTimeMillis() - deltaTime));

		if (input == null) {
			logger.error("Retrieved InfoObjectTree null, skipping");
			return null;
		}

		long startTime = System.currentTimeMillis();

		GDoc doc = null;
		try {
			// convert
			doc = DocumentConversionUtil.convertToGDoc(collectionId, input);
		} catch (Exception e) {
			logger.error("Error converting the IO", e);
			return null;
		}

		// Any failure while rendering the trace XML is ignored, so logging alone never drops a
		// document.
		if (logger.isTraceEnabled())
			try {
				StringWriter w = new StringWriter();
				Bindings.toXML(doc, w);
				logger.trace("Produced gdoc: " + w.toString());
			} catch (Exception e) {
			}

		// use projection if present
		if (projection != null) {

			logger.trace("filtering.. ");
			if (logger.isTraceEnabled())
				logger.trace("filter: " + projection.toString());

			// prune
			logger.trace("pruning.. ");
			if (logger.isTraceEnabled())
				logger.trace("projection: " + projection.toString());


			// prune
			try {
				// prune changes doc in place and its result is not used, so the object returned
				// below is the same GDoc, now pruned.
				projection.prune(doc);
			} catch (Exception e) {
				logger.error("error pruning the gdoc, skipping it", e);
				return null;
			}
			if (logger.isTraceEnabled())
				try {
					StringWriter w = new StringWriter();
					Bindings.toXML(doc, w);
					logger.trace("Pruned gdoc: " + w.toString());
				} catch (Exception e) {
				}

		}

		if (logger.isDebugEnabled())
			logger.debug("document returned in " + (System.currentTimeMillis() - startTime));

		// Reached only on the success path, so skipped inputs do not reset the delta.
		deltaTime = System.currentTimeMillis();

		if (logger.isTraceEnabled())
			logger.trace("Returning " + doc);

		return doc;
	}

}
