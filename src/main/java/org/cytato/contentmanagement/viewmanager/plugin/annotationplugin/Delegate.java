/*
 * View delegate for annotation views: initialise requires the view's schemaName, language and
 * schemaURI properties, sets the view's predicate to documents annotated with those values, and
 * registers an AnnotationUpdateHandler with the update consumer of the resource's first scope. At
 * creation time it also starts a background thread that runs a separate handler to fill in the
 * first cardinality and update time. onLoad registers a handler again when the resource is first
 * loaded.
 */
package org.cytato.contentmanagement.viewmanager.plugin.annotationplugin;

import java.util.Map;

import javax.xml.namespace.QName;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.stubs.model.constraints.Constraints;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.EdgePredicate;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.Predicates;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.viewmanager.consumer.UpdateConsumer;
import org.cytato.contentmanagement.viewmanager.context.ServiceContext;
import org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate;
import org.cytato.contentmanagement.viewmanager.stubs.model.View;
import org.cytato.contentmanagement.viewmanager.stubs.model.ViewProperty;

public class Delegate extends ViewDelegate {
	
	/**
	 * Property keys with no namespace, also read by AnnotationUpdateHandler to build its query.
	 */
	final static QName nameQName = new QName("schemaName");
	final static QName languageQName = new QName("language");
	final static QName schemaQName = new QName("schemaURI");
	
	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(Delegate.class); 
	
	@Override
	public void initialise(boolean isAtCreationTime) throws Exception {
		logger.trace("initializing the AnnotationPlugin");
		View relatedView = getResource().getView();
		Map<QName,ViewProperty> properties = relatedView.getProperties();
		
		logger.trace("name is present?"+properties.containsKey(nameQName));
		logger.trace("lng is present?"+properties.containsKey(languageQName));
		logger.trace("schema is present?"+properties.containsKey(schemaQName));
		
		// All three properties must be present, otherwise initialisation fails before any
		// predicate or handler is set up.
		if (!properties.containsKey(nameQName) || !properties.containsKey(languageQName) || !properties.containsKey(schemaQName)) {
			logger.error("cannot initialize the delegate, some property have not been set");
			throw new Exception("cannot initialize the delegate, properties not properly set");
		}
		relatedView.setPredicate(getAnnotationFilter(properties.get(nameQName).getValue(),properties.get(schemaQName).getValue(),properties.get(languageQName).getValue()));
		
		if (isAtCreationTime) {
			final AnnotationUpdateHandler handler = new AnnotationUpdateHandler();
			handler.setHandled(this);
			// The first update runs off the caller's thread, so initialise returns without waiting
			// for the read manager.
			ServiceContext.getContext().newServiceThread(new Runnable(){
	
				@Override
				public void run() {
					logger.trace("starting the handler for the first update");
					boolean executionFinished = false;
					int tries = 0;
					try {
						// Up to 10 attempts, each preceded by a 90-second wait, so the first run
						// happens no earlier than 90 s and giving up takes about 900 s (15 min).
						while (!executionFinished && (tries < 10)) {
							Thread.sleep(1000*90);	
							try {
								handler.run();
								executionFinished = true;
								logger.trace("execution for update finished with success");
							} catch (Exception e) {
								// Only a failed handler run counts as a try; its exception is
								// dropped here after the handler itself has logged it.
								tries++;
								logger.trace("execution for update failed retryeing in 90 secs");
							}
						}
					} catch (Exception e) {
						// Reached when the sleep is interrupted, which ends the retries.
						logger.warn("erorr in the first update, the collection exists?", e);
					}
				}
				
			}).start();
		}
		registerForUpdate();
		logger.trace("initialization finished");
	}
	
	private TreePredicate getAnnotationFilter(String name, String schema, String language) {
		return Predicates.tree(new EdgePredicate[]{
				Predicates.atleast("isAnnotatedBy", Predicates.tree(new EdgePredicate[]{
								Predicates.cond(Predicates.one("language", Predicates.text(Constraints.is(language)))),
								Predicates.cond(Predicates.one("schemaName", Predicates.text(Constraints.is(name)))),
								Predicates.cond(Predicates.one("schemaURI", Predicates.text(Constraints.is(schema))))
								}))});
		
	}
	
	@Override
	public void onLoad(boolean firstLoad) {
		super.onLoad(firstLoad);
		// Registration happens only on the first load; later loads do not register another
		// handler.
		if (firstLoad) {
			registerForUpdate();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void registerForUpdate() {
		AnnotationUpdateHandler handler = new AnnotationUpdateHandler();
		handler.setHandled(this);
		UpdateConsumer.getUpdateConsumer(CYTATOScope.getScope(getResource().getResourcePropertySet().getScope().get(0))).register(handler);
	}

}
