package org.cytato.contentmanagement.contentmanager.stubs.calls;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.apache.commons.discovery.DiscoveryException;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.RPDocument;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOClientLog;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.utils.AnyHelper;

/**
 * Static helpers that delete the read and write managers of a collection, either at one known host
 * or wherever the information system finds them in scope.
 */
public class AdminCalls {

	private static CYTATOLog logger = new CYTATOClientLog(AdminCalls.class);

	private static ISClient isClient;
	
	static {

		// retrieve concrete ISClient implementation
		try {

			isClient = GHNContext.getImplementation(ISClient.class);
			
		} catch (Throwable t) {
			
			// Any failure to obtain the ISClient becomes an Error, so this class cannot be
			// initialised and none of its methods can be used.
			throw new AssertionError(t);
			
		}
		
	}
	
	/**
	 * Asynchronously deletes the read and write managers of a collection at a given address.
	 * 
	 * @param collectionID
	 * @param uri
	 * @param scope
	 * @param securityManager
	 * @throws Exception
	 */
	public static List<Future<?>> deleteManagers(String collectionID, URI uri, CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws Exception {

		logger.info("deleting all collection managers at " + uri + " for collection " + collectionID);
		
		List<Future<?>> outcome = new ArrayList<Future<?>>();
				
		// first the read manager

		ReadManagerCall readCall = new ReadManagerCall(collectionID, scope, securityManager);

		// Only the host and port of the uri are used; its scheme and path are ignored when the
		// manager address is built.
		readCall.setEndpointReference(getManagerEpr(readCall, uri));
		
		// Returns as soon as the task is submitted; the future completes when the deletion has
		// run.
		outcome.add(deleteManager(readCall));
		
		// then the write manager
		
		WriteManagerCall writeCall = new WriteManagerCall(collectionID, scope, securityManager);

		writeCall.setEndpointReference(getManagerEpr(writeCall, uri));

		outcome.add(deleteManager(writeCall));

		return outcome;
		
	}
	
	/**
	 * Asynchronously deletes all the managers of all types for a specific collection.
	 * 
	 * @param collectionID
	 * @param scope
	 * @param securityManager
	 * @throws DiscoveryException
	 * @throws Exception
	 */
	public static List<Future<RPDocument>> deleteAllManagers(String collectionID, CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws DiscoveryException, Exception {
		
		logger.info("deleting all collection managers for collection " + collectionID);

		// first the read managers

		ReadManagerCall readCall = new ReadManagerCall(collectionID, scope, securityManager);

		List<Future<RPDocument>> outcome = deleteAllManagersByType(readCall);
		
		// then the write managers
		
		WriteManagerCall writeCall = new WriteManagerCall(collectionID, scope, securityManager);
		
		outcome.addAll(deleteAllManagersByType(writeCall));
		
		return outcome;
		
	}
	
	// asynchronously deletes the manager at the endpoint configured on the call (only when connected)
	public static Future<?> deleteManager(final ManagerCall call) throws IllegalArgumentException {
		
		checkCollectionIsConfigured(call);

		checkEndpointIsConfigured(call);
		
		// Each deletion gets its own executor. Calling shutdown right after submit does not cancel
		// the task; it lets the thread end once the task is done.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		
		Future<Void> outcome = executor.submit(new Callable<Void>() {
			
			@Override
			public Void call() throws Exception {
				
				logger.debug("deleting " + call.getPortTypeName() + "s @ " + call.getEndpointReference());
				
				// Outside connected mode the task completes with null and nothing is deleted.
				if (GHNContext.getContext().getMode() == GHNContext.Mode.CONNECTED)
					call.delete();

				return null;
				
			}
			
		});
		
		executor.shutdown();
		
		return outcome;
				
	}
	
	// discovers and asynchronously deletes all the managers of the call's type for the call's collection
	public static List<Future<RPDocument>> deleteAllManagersByType(final ManagerCall call) throws IllegalArgumentException, DiscoveryException {

		checkCollectionIsConfigured(call);
		
		logger.info("deleting all " + call.getPortTypeName() + "s for collection " + call.getCollectionID());
		
		// look for all managers (of the given type) whose resource key is made of the collection id		

		List<RPDocument> results = null;
		
		try {
			
			results = isClient.execute(call.getQuery(), call.getScopeManager().getScope());
			
		} catch (ISException e) {
			
			// Information system failures reach callers as DiscoveryException.
			throw new DiscoveryException(e);
			
		}
		
		// select the managers of the appropriate type
		
		List<RPDocument> documents = new ArrayList<RPDocument>();
		
		// Keeps only results whose endpoint path ends with this call's port type name, e.g.
		// ".../wsrf/services/cytato/contentmanagement/contentmanager/writemanager" for a write
		// manager call.
		for (RPDocument d : results)
			if (d.getEndpoint().getAddress().getPath().endsWith(call.getPortTypeName()))
				documents.add(d);

		// perform remove request on all matching managers
		
		List<Future<RPDocument>> output = new ArrayList<Future<RPDocument>>();
		
		// With no matches, no executor is created and an empty list is returned; a fixed pool of
		// size zero would be rejected.
		if (documents.size() > 0) {
		
			// Every task deletes through a new call of this call's type, collection, scope and
			// security, so the tasks do not overwrite each other's endpoint; this call's endpoint is
			// saved here and restored after submission. Each future yields its document once the
			// deletion has completed, or fails with the deletion's failure.
			EndpointReferenceType currentEpr = call.getEndpointReference();

			// delete every copy of the collection manager found
			ExecutorService executor = Executors.newFixedThreadPool(documents.size());

			for (final RPDocument doc : documents)
				output.add(executor.submit(new Callable<RPDocument>() {

					@Override
					public RPDocument call() throws Exception {
						
						// a call of its own for this manager
						ManagerCall managerCall = call.getClass().getConstructor(String.class, CYTATOScope.class, CYTATOSecurityManager[].class)
								.newInstance(call.getCollectionID(), call.getScopeManager().getScope(), new CYTATOSecurityManager[] {call.getSecurityManager()});
						
						// configure call endpoint
						managerCall.setEndpointReference(doc.getEndpoint());
						
						// use configured management call to remove the target, and wait for the outcome
						deleteManager(managerCall).get();
						
						return doc;
						
					}
				
				}));

			executor.shutdown();
						
			// reset call endpoint
			call.setEndpointReference(currentEpr);

		}
				
		return output;

	}	
	
	private static EndpointReferenceType getManagerEpr(ManagerCall call, URI uri) throws Exception {
		
		EndpointReferenceType epr = new EndpointReferenceType();
		
		// set service address
		epr.setAddress(new AttributedURI("http://" + uri.getHost() + ":" + uri.getPort() + "/wsrf/services/" + call.getPortTypeName()));
		
		// build and embed reference properties
		ReferencePropertiesType props = new ReferencePropertiesType();

		// The resource key is the collection id in the content manager namespace, which selects
		// that collection's manager at the address.
		SimpleResourceKey key = new SimpleResourceKey(new QName("http://cytato-system.org/namespaces/contentmanagement/contentmanager", "ResourceKey"), call.getCollectionID());
		
		AnyHelper.setAny(props, key.toSOAPElement());
		
		epr.setProperties(props);
		
		return epr;

	}
	
	/**
	 * A call with no collection is rejected before any lookup or remote work.
	 */
	private static void checkCollectionIsConfigured(ManagerCall call) throws IllegalArgumentException {
		
	if (call.getCollectionID() == null)
		throw new IllegalArgumentException("the call has no target collection");
	
	}

	private static void checkEndpointIsConfigured(BaseCall call) throws IllegalArgumentException {
		
		if (call.getEndpointReference() == null)
			throw new IllegalArgumentException("the call has no target endpoint");
		
	}

}
