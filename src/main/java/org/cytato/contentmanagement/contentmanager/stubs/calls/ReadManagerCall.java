package org.cytato.contentmanagement.contentmanager.stubs.calls;

import java.net.URI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.calls.RICall;
import org.cytato.contentmanagement.contentmanager.stubs.ReadManagerPortType;
import org.cytato.contentmanagement.contentmanager.stubs.model.predicates.TreePredicate;
import org.cytato.contentmanagement.viewmanager.plugin.Constants;

/**
 * Call to the read manager of a collection, found in the information system.
 */
public class ReadManagerCall extends RICall {

	private String collectionID;

	/**
	 * Creates a read manager call, based on a set of lookup scopes to circumscribe the search.
	 * 
	 * @param scope the search scope
	 * @param securityManager the collection of security managers to be used by the call
	 * @throws Exception on error
	 */
	public ReadManagerCall(CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws Exception {
		
		super(scope, securityManager);
		
	}

	public void setCollectionID(String collectionID) {
		this.collectionID = collectionID;
	}

	@Override
	protected String getServiceClass() {return Constants.SERVICE_CLASS;}

	@Override
	protected String getServiceName() {return Constants.SERVICE_NAME;}

	@Override
	public String getPortTypeName() {return Constants.READ_PT_NAME;}

	/**
	 * Synchronous call to {@link ReadManagerPortType#get(String, TreePredicate)} on the collection.
	 * 
	 * @param predicate the predicate the documents must match
	 * @return the locator of the result set of the matching documents
	 * @throws Exception on remote or internal error
	 */
	public URI get(final TreePredicate predicate) throws Exception {
		
		final ResultHolder<String> locator = new ResultHolder<String>();
		new RICallHandler(this) {

			@Override
			public void interact(EndpointReferenceType epr) throws Exception {
				locator.value = newStub(epr).get(collectionID, predicate);
			}

		}.run();
		return new URI(locator.value);
		
	}

	// gets stub object
	protected ReadManagerPortType newStub(EndpointReferenceType epr) throws Exception {
		
		return CYTATORemotePortTypeContext.getProxy(PortTypeProxy.create(ReadManagerPortType.class, epr), getScopeManager(), getSecurityManager());
		
	}

}
