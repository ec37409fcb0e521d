package org.cytato.contentmanagement.contentmanager.stubs.calls;

import java.net.URI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.contentmanagement.contentmanager.stubs.InvalidDocumentFault;
import org.cytato.contentmanagement.contentmanager.stubs.UnknownDocumentFault;
import org.cytato.contentmanagement.contentmanager.stubs.WriteManagerPortType;
import org.cytato.contentmanagement.contentmanager.stubs.calls.exceptions.InvalidDocumentException;
import org.cytato.contentmanagement.contentmanager.stubs.calls.exceptions.UnknownDocumentException;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.Bindings;
import org.cytato.contentmanagement.contentmanager.stubs.model.trees.GDoc;
import org.cytato.contentmanagement.contentmanager.stubs.service.WritemanagerServiceAddressingLocator;
import org.oasis.wsrf.faults.BaseFaultType;
import org.oasis.wsrf.lifetime.Destroy;
import org.w3c.dom.Element;

/**
 * Call to the write manager of a collection. Service faults are turned into client exceptions.
 */
public class WriteManagerCall extends ManagerCall {

	/**
	 * Creates a write manager call, based on a set of lookup scopes to circumscribe the search.
	 * 
	 * @param scope the search scope
	 * @param securityManager the collection of security managers to be used by the call
	 * @throws Exception on error
	 */
	public WriteManagerCall(CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws Exception {
		
		super(scope, securityManager);
		
	}
	
	/**
	 * Creates a write manager call, based on a set of lookup scopes to circumscribe the search and
	 * a set of other caracteristics to narrow the target.
	 * 
	 * @param collectionID the target collection
	 * @param scope the search scope
	 * @param securityManager the collection of security managers to be used by the call
	 * @throws Exception on error
	 */
	public WriteManagerCall(String collectionID, CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws Exception {
		
		super(collectionID, scope, securityManager);
		
	}
		
	@Override
	protected String getPortTypeName() {
		
		return "cytato/contentmanagement/contentmanager/writemanager";  
		
	}
	
	/**
	 * Synchronous call to {@link WriteManagerPortType#add(DocumentHolder)}. The 'GDoc' is converted to an
	 * element which the stub logic sends internally via a DocumentHolder. The consistency of information
	 * is guaranteed during this logical call (i.e. multiple remote calls).
	 * 
	 * @param doc the GDoc object
	 * @throws Exception on internal error 
	 * @throws InvalidDocumentException if the GDoc is invalid
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */
	public String add(GDoc doc) throws Exception, ManagerCall.DiscoveryException, InvalidDocumentException, CYTATOException {
		
		// Conversion happens before any remote work, so a GDoc that cannot be bound fails here.
		return add(Bindings.toElement(doc));

	}
	
	/**
	 * Synchronous call to {@link WriteManagerPortType#add(DocumentHolder)}. The element is sent by the stub
	 * logic internally via a DocumentHolder. The consistency of information is guaranteed during this logical
	 * call (i.e. multiple remote calls).
	 * 
	 * @param doc the XML-enabled GDoc instance
	 * @throws Exception on internal error 
	 * @throws InvalidDocumentException if the GDoc is invalid
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */
	public String add(final Element doc) throws Exception, ManagerCall.DiscoveryException, InvalidDocumentException, CYTATOException {
		
		ReturnCallHandler<String> handler = new ReturnCallHandler<String>() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {

				// The result is the string the service returns for the added document.
				setResult(newStub(epr).add(Utils.getDocumentHolder(doc)));

			}


		};
		
		try {
			
			handler.run();
			
		} catch (InvalidDocumentFault f) {

			throw new InvalidDocumentException("document is invalid", f.toException().getCause());
		
		} catch (CYTATOFault f) {
			
			throw f.toException();
			
		}
				
		return handler.getResult();
				
	}
	
	public URI add(final URI locator) throws Exception, ManagerCall.DiscoveryException, CYTATOException {
		
		ReturnCallHandler<String> handler = new ReturnCallHandler<String>() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {

				// The locator is sent as a string.
				setResult(newStub(epr).addRS(locator.toString()));

			}


		};
		
		try {
			
			handler.run();
			
		} catch (CYTATOFault f) {
			
			throw f.toException();
			
		}
				
		// The returned string must parse as a URI; otherwise URISyntaxException is thrown after
		// the remote call has already succeeded.
		return new URI(handler.getResult());

	}

	/**
	 * Synchronous call to {@link WriteManagerPortType#update(DocumentHolder)}. The 'GDoc' is converted to an
	 * element which the stub logic sends internally via a DocumentHolder. The consistency of information
	 * is guaranteed during this logical call (i.e. multiple remote calls).
	 * 
	 * @param doc the GDoc object
	 * @throws Exception on internal error 
	 * @throws InvalidDocumentException if the GDoc is invalid
	 * @throws UnknownDocumentException if the GDoc does not identify a known document
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */
	public void update(final GDoc doc) throws Exception, ManagerCall.DiscoveryException, InvalidDocumentException, UnknownDocumentException, CYTATOException {
	
		CallHandler handler = new CallHandler() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {

				// The GDoc is converted inside the handler, so conversion errors surface through
				// run rather than before it.
				newStub(epr).update(Utils.getDocumentHolder(Bindings.toElement(doc)));
					
			}

		};

		try {
			
			handler.run();
				
		} catch (InvalidDocumentFault f) {
					
			// Same mapping as add, with an extra case for documents the service does not know.
			throw new InvalidDocumentException("delta document is malformed", f.toException().getCause());
			
		} catch (UnknownDocumentFault f) {

			throw new UnknownDocumentException("delta document does not identify a known document", f.toException().getCause());
		
		} catch (CYTATOFault f) {
			
			throw f.toException();
			
		}
			
	}
	
	/**
	 * Synchronous call to {@link WriteManagerPortType#updateRS(String)} with the locator of a result set
	 * of documents. The consistency of information is guaranteed during this logical call
	 * (i.e. multiple remote calls).
	 * 
	 * @param locator the locator of the result set
	 * @return the locator returned by the service
	 * @throws Exception on internal error 
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */	
	public URI update(final URI locator) throws Exception, ManagerCall.DiscoveryException, CYTATOException {
		
		ReturnCallHandler<String> handler = new ReturnCallHandler<String>() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {

				setResult(newStub(epr).updateRS(locator.toString()));

			}


		};

		try {
			
			handler.run();
							
		} catch (CYTATOFault f) {

			throw f.toException();
			
		}
			
		// As with add, a returned string that is not a valid URI fails only after the update has
		// been applied.
		return new URI(handler.getResult());

	}

	/**
	 * WS-Resource destroy on the currently configured endpoint; AdminCalls sets this endpoint
	 * before calling. Service faults become unrecoverable exceptions.
	 */
	@Override
	protected synchronized void delete() throws CYTATOUnrecoverableException, Exception {

		try {
		
			newStub(getEndpointReference()).destroy(new Destroy());
		
		} catch (BaseFaultType f) {
			
			throw new CYTATOUnrecoverableException(f);
			
		}
		
	}
	
	// gets stub object
	protected WriteManagerPortType newStub(EndpointReferenceType epr) throws Exception {
		
		WriteManagerPortType pt = new WritemanagerServiceAddressingLocator().getWriteManagerPortTypePort(epr);

		// The port is wrapped so that requests go through this call's scope and security managers.
		pt = CYTATORemotePortTypeContext.getProxy(pt, getScopeManager(), getSecurityManager());

		return pt;
		
	}

}
