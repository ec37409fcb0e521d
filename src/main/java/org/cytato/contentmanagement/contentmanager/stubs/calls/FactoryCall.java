package org.cytato.contentmanagement.contentmanager.stubs.calls;

import gr.uoa.di.madgik.grs.reader.ForwardReader;
import gr.uoa.di.madgik.grs.record.GenericRecord;
import gr.uoa.di.madgik.grs.record.field.StringField;

import java.io.StringReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.commons.discovery.DiscoveryException;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.informationsystem.client.queries.WSResourceQuery;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.contentmanagement.contentmanager.stubs.CMSCreateOutcome;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReferences;
import org.cytato.contentmanagement.contentmanager.stubs.FactoryPortType;
import org.cytato.contentmanagement.contentmanager.stubs.service.FactoryServiceAddressingLocator;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.xml.sax.InputSource;

/**
 * Call to the content manager factory; it can be narrowed to factories that offer a given plugin.
 */
public class FactoryCall extends BaseCall {
		
	/**
	 * Query condition template: %1$s is the child element of Plugin to test and %2$s is the
	 * required value. For example, ("name", "x") matches only results with a Plugin whose name
	 * child equals 'x'.
	 */
	private final String pluginNameConditionFormat = "some $plugin in $result/child::*[local-name()='Plugin'] " +
			"satisfies $plugin/child::*[local-name()='%1$s'] eq '%2$s'"; 

	private String pluginName;

	/**
	 * Creates a factory call, based on a set of lookup scopes to circumscribe the search.
	 * 
	 * @param scope the search scope
	 * @param securityManager the collection of security managers to be used by the call
	 * @throws Exception on error
	 */
	public FactoryCall(CYTATOScope scope, CYTATOSecurityManager ... securityManager) throws Exception {
		
		super(scope, securityManager);
		
	}

	@Override
	protected String getPortTypeName() {
		
		return "cytato/contentmanagement/contentmanager/factory";
		
	}
	
	/**
	 * Statically configures an endpoint on which to execute the call.
	 * This method should only be used to test a factory instance that is not
	 * registered as a WS-Resource.
	 * 
	 * @param hostname
	 * @param port
	 * @throws Exception on error
	 */
	public void setEndpoint(String hostname, String port) throws Exception {
		
		// Bypasses discovery. Host and port are used verbatim in the address.
		setEndpointReference(new EndpointReferenceType(new AttributedURI("http://" + hostname + ":" + port + "/wsrf/services/" + getPortTypeName())));
		
	}
	
	// configures the plugin name
	protected synchronized void setPluginName(String name) {

		// The plugin condition is added to the query only once. Repeating the same name does
		// nothing; a different name fails until resetQuery is called.
		if (pluginName == null) {
			
			((WSResourceQuery) getQuery()).addGenericCondition(String.format(pluginNameConditionFormat, "name", name));

			pluginName = name;
			
		} else
			
			if (!pluginName.equals(name)) 
				
				throw new IllegalStateException("call previously used with a different plugin and not yet reset");
		
	}
	
	@Override
	public synchronized void resetQuery() throws Exception {
		
		super.resetQuery();
		
		// Cleared after the query reset so that a different plugin can be configured next.
		pluginName = null;
		
	}
	
	/**
	 * Synchronous call to {@link FactoryPortType#create(CYTATOCreateParameters)}. The endpoint is discovered based
	 * on the factory query. The consistency of this information is guaranteed during this logical
	 * call (i.e. multiple remote calls).
	 * 
	 * @param parameters the input parameters of the call
	 * @return the list of references to created collections
	 * @throws Exception on internal error 
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */
	public List<CollectionReference> create(final FactoryParameters parameters) throws Exception, DiscoveryException, CYTATOException {
		
		// Without a plugin, the query is left unrestricted.
		if (parameters.getPlugin() != null)
			setPluginName(parameters.getPlugin());
		
		ReturnCallHandler<CollectionReferences> handler = new ReturnCallHandler<CollectionReferences>() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {

				FactoryPortType factory = new FactoryServiceAddressingLocator().getFactoryPortTypePort(epr);

				factory = CYTATORemotePortTypeContext.getProxy(factory, getScopeManager(), getSecurityManager());

				setResult(factory.create(parameters.parameters));

			}	
			
		};
	
		handler.run();
		
		List<CollectionReference> references = new ArrayList<CollectionReference>();
		
		// The references are copied into a new list for the caller.
		for (CollectionReference ref : handler.getResult().getReferences())
			references.add(ref);
		
		return references;
				
	}

	/**
	 * Asynchronous call to {@link FactoryPortType#create(CYTATOCreateParameters)}. The endpoint is discovered based
 	 * on the factory query. The consistency of this information is guaranteed during this logical
     * call (i.e. multiple remote calls). Successful returns deliver a collection of {@link CollectionReference} via 
     * {@link FactoryConsumer#onCompletion(List)}.
     * 
	 * @param parameters the input parameters of the call
	 * @param consumer the {@link FactoryConsumer} which will be notified of success/failure conditions eventually delivered by underlying logic
	 * @throws Exception if an internal error is returned by one of the agents working on the call
	 * @throws DiscoveryException
	 * @throws CYTATOException on remote error
	 */
	public void createAsync(final FactoryParameters parameters, final FactoryConsumer consumer) throws Exception, DiscoveryException, CYTATOException {

		if (parameters.getPlugin() != null)
			setPluginName(parameters.getPlugin());

		CallHandler handler = new CallHandler() {

			@Override
			public void call(EndpointReferenceType epr) throws Exception {
				
				FactoryPortType factory = new FactoryServiceAddressingLocator().getFactoryPortTypePort(epr);

				factory = CYTATORemotePortTypeContext.getProxy(factory, getScopeManager(), getSecurityManager());

				// The service answers with the locator of a result set that carries the outcome of
				// the creation.
				URI locator = new URI(factory.createAsync(parameters.parameters));

				// read serialized response
				
				ForwardReader<GenericRecord> reader = null;
				
				try {
					
					reader = new ForwardReader<GenericRecord>(locator);
					
					Iterator<GenericRecord> iter = reader.iterator();
					
					CMSCreateOutcome response = null;
				
					// Drains every record and keeps only the last non-null one. Its field 0 must
					// be a StringField holding a serialised CMSCreateOutcome.
					while (iter.hasNext()) {
						
						GenericRecord elem = iter.next();
						
						if (elem != null) {
							
							String payload = ((StringField) elem.getField(0)).getPayload();
							
							response = (CMSCreateOutcome) ObjectDeserializer.deserialize(new InputSource(new StringReader(payload)), CMSCreateOutcome.class);

						}
						
					}
					
					// check response
					
					if (response == null)
						
						throw new Exception("asynchronous response is invalid (empty channel)");
					
					// pass either references or exception to the consumer

					if (response.getSuccess() != null) {
						
						List<CollectionReference> references = new ArrayList<CollectionReference>();
						
						for (CollectionReference ref : response.getSuccess().getReferences())
							references.add(ref);
						
						consumer.onCompletion(references);
						
					} else if (response.getFailure() != null) {

						consumer.onFailure(Utils.buildFault(response.getFailure().getFault()).toException());

					} else 
								
						// neither a reference or a fault has been detected
						
						throw new Exception("asyncrhonous response is invalid (no evidence of either failure or success)");
					
				} catch (Exception e) {
					
					// This also wraps exceptions thrown by the consumer's own callbacks.
					throw new Exception("could not process asynchronous response", e);
					
				} finally {
					
					if (reader != null)
						reader.close();
					
				}
					
			}
			
		};

		handler.run();
		
	}
	
}
