/*
 * Recomputes a view's cardinality and latest annotation update time by querying the read manager
 * with a tree predicate built from the view's schemaName, schemaURI and language properties. run
 * streams the matching records through a ForwardReader, parses each payload into a GDoc and keeps
 * the newest lastUpdateTime, then writes both values into the view and stores the resource. The
 * read-manager call and the predicate are built lazily on first use and reused by later runs on
 * the same handler instance.
 */
package org.cytato.contentmanagement.viewmanager.plugin.annotationplugin;

import gr.uoa.di.madgik.grs.reader.ForwardReader;
import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.StringField;

import java.io.StringReader;
import java.net.URI;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.handlers.CYTATOHandler;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.calls.ReadManagerCall;
import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraints;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.EdgePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicates;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.InnerNode;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Leaf;
import org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate;
import org.cytato.contentmanagement.viewmanager.stubs.model.ViewProperty;

public class AnnotationUpdateHandler extends CYTATOHandler<ViewDelegate> {

	private CYTATOLog logger = new CYTATOLog(AnnotationUpdateHandler.class);

	/**
	 * Built once by getAnnotationPredicate; later changes to the view's properties do not alter
	 * it.
	 */
	private TreePredicate annotationPredicate = null;
	
	private volatile ReadManagerCall readManagerCall = null;
	
	@Override
	public void run() throws Exception {
		try {
			logger.trace("starting cytato handler");
			long start = System.currentTimeMillis();
			URI locator = getReadManager().get(getAnnotationPredicate());
			ForwardReader<GenericRecord> reader = new ForwardReader<GenericRecord>(locator);
			Iterator<GenericRecord> it = reader.iterator();
			// Counts every record read, including those whose update time could not be parsed, so
			// cardinality reflects all matches.
			long count = 0;
			Calendar maxLastUpdate = null;
			try {
				while (it.hasNext()) {
					count++;
					GenericRecord g = it.next();
					try {
						// The record's "payload" field holds the Bindings XML that
						// getLastUpdateTime walks.
						Calendar lastUpdate = getLastUpdateTime(Bindings.fromXML(new StringReader(((StringField) g.getField("payload")).getPayload())));
						if (maxLastUpdate==null)
							maxLastUpdate = lastUpdate;
						else
							if (lastUpdate.after(maxLastUpdate)) 
								maxLastUpdate = lastUpdate;
					} catch (Exception e) {
						// A bad record only loses its timestamp; the loop goes on with the next
						// one.
						logger.warn("cannot evaluate last update", e);
					}
				}
			} finally {
				// Closing in finally releases the reader even when iteration throws.
				reader.close();
			}
			logger.trace("count is "+count);
			logger.trace("maxLastUpdadate is "+maxLastUpdate);
			handled.getResource().getView().setCardinality(count);
			// If no timestamp was parsed, or no records came back, the stored last-update value is
			// left as it was, while cardinality is still written, possibly as 0.
			if (maxLastUpdate != null)
				handled.getResource().getView().setLastUpdate(maxLastUpdate);
			handled.getResource().store();
			// Integer division reports whole seconds, e.g. 2500 ms is logged as 2.
			logger.trace("cytato handler finished his work in "+(System.currentTimeMillis()-start)/1000);
		} catch (Exception e) {
			// Failures are logged and passed on to the caller, whose retry depends on them.
			logger.error("error in update handler", e);
			throw e;
		}
	}
	
	@SuppressWarnings("deprecation")
	private ReadManagerCall getReadManager() throws Exception {
		// Created on the first call only, for the first scope in the resource's property set and
		// bound to the view's collection.
		if (readManagerCall==null) {
			readManagerCall = new ReadManagerCall(CYTATOScope.getScope(handled.getResource().getResourcePropertySet().getScope().get(0)), new CYTATOSecurityManager[] {handled.getResource().getServiceContext()});
			readManagerCall.setCollectionID(getHandled().getResource().getView().getCollectionID());
		}
		return readManagerCall;
	}

	private TreePredicate getAnnotationPredicate() {
		if (annotationPredicate == null) {
			Map<QName,ViewProperty> properties = handled.getResource().getView().getProperties();
			String name =  properties.get(Delegate.nameQName).getValue();
			String schema =  properties.get(Delegate.schemaQName).getValue();
			String language =  properties.get(Delegate.languageQName).getValue();
			
			// Same conditions as Delegate's view filter, plus a required date-typed lastUpdateTime
			// edge so each match carries the value getLastUpdateTime reads.
			annotationPredicate = Predicates.tree(new EdgePredicate[]{
					Predicates.atleast("isAnnotatedBy", Predicates.tree(new EdgePredicate[]{
									Predicates.cond(Predicates.one("schemaURI", Predicates.text(Constraints.is(schema)))),
									Predicates.cond(Predicates.one("language", Predicates.text(Constraints.is(language)))),
									Predicates.cond(Predicates.one("schemaName", Predicates.text(Constraints.is(name)))),
									Predicates.one("lastUpdateTime", Predicates.date())
									}))});
			
		}
		return annotationPredicate;
	}
	
	private Calendar getLastUpdateTime(GDoc doc) throws ParseException {
		// Follows only the first isAnnotatedBy edge and, inside it, the first lastUpdateTime edge.
		Leaf lastUpdateLeaf = (Leaf) ((InnerNode) doc.edges("isAnnotatedBy").get(0).target()).edges("lastUpdateTime").get(0).target();
		Calendar lastUpdate = Calendar.getInstance();
		try {
			// Tries the full, then short, then min ISO 8601 formatter; a ParseException from the
			// last one propagates to run, which logs it and skips that record's timestamp.
			lastUpdate.setTime(org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Calendar.ISO8601formatter.parse(lastUpdateLeaf.value()));
		} catch (ParseException e1) {
			try {
				lastUpdate.setTime(org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Calendar.ISO8601shortFormatter.parse(lastUpdateLeaf.value()));
			} catch (ParseException e2) {
				lastUpdate.setTime(org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Calendar.ISO8601minFormatter.parse(lastUpdateLeaf.value()));
			}
		}
		return lastUpdate;
	}
}
