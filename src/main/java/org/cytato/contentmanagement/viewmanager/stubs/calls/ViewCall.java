/*
 * Client for the view manager factory, found through WSCall's discovery query, which this class
 * narrows to one plugin. create turns a model View into the factory's create request, runs it in a
 * ReturnCallHandler against the endpoint WSCall supplies, and converts the returned view back.
 * destroy goes straight to a given view endpoint. The plugin is fixed per query, and resetQuery
 * rebuilds the query with the same plugin.
 */
package org.cytato.contentmanagement.viewmanager.stubs.calls;

import java.util.UUID;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.AttributedURI;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOException;
import org.cytato.common.core.faults.CYTATOUnrecoverableException;
import org.cytato.common.core.informationsystem.client.queries.WSResourceQuery;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.calls.CYTATOCall;
import org.cytato.common.core.utils.calls.WSCall;
import org.cytato.common.core.utils.handlers.CYTATOServiceClientImpl;
import org.cytato.contentmanagement.viewmanager.stubs.FactoryPortType;
import org.cytato.contentmanagement.viewmanager.stubs.VMSCreateParams;
import org.cytato.contentmanagement.viewmanager.stubs.View;
import org.cytato.contentmanagement.viewmanager.stubs.ViewPortType;
import org.cytato.contentmanagement.viewmanager.stubs.ViewReference;
import org.oasis.wsrf.lifetime.Destroy;

/**
 * Represents a call to the view factory.
 *
 */
public class ViewCall extends WSCall {

    private static final QName VIEW_NAME = View.getTypeDesc().getXmlType();

    /**
     * %1$s is a child element name and %2$s its value, and setPlugin passes "name", so
     * DefaultVMPlugin requires a Plugin child whose name child equals 'DefaultVMPlugin'.
     */
    private final String  pluginConditionFormat = "some $plugin in $result/child::*[local-name()='Plugin'] satisfies $plugin/child::*[local-name()='%1$s'] eq '%2$s'";
    private String		  plugin;
	private StubFactory   stubFactory;
	


	public ViewCall(CYTATOScope scope, CYTATOSecurityManager ...securityManager) throws Exception {
		this(Constants.DEFAULT_PLUGIN_NAME,scope,securityManager);
	}

	public ViewCall(String name, CYTATOScope scope, CYTATOSecurityManager ...securityManager) throws Exception {
		this(new StubFactory(),name,scope,securityManager);
	}

	protected ViewCall(StubFactory factory, String name, CYTATOScope scope, CYTATOSecurityManager ...securityManager) throws Exception {
		super(scope,securityManager);
		stubFactory = factory;
		setPlugin(name);
		// The client's scope is read from the scope manager on each request, so it follows later
		// scope changes.
		clients.put(getClass(),new CYTATOServiceClientImpl() {
			@Override
			public CYTATOScope getScope() {
				return ViewCall.this.getScopeManager().getScope();
			}
		});
	}

	@Override
	protected String getServiceClass() {return Constants.SERVICE_CLASS;}

	@Override
	protected String getServiceName() {return Constants.SERVICE_NAME;}

	@Override
	protected String getPortTypeName() {return Constants.FACTORY_PT_NAME;}

	/**
	 * The URL is http, then host and port, then the services path, then the factory port type
	 * name.
	 */
	public void setEndpoint(String hostname, String port) throws Exception {
        setEndpointReference(
				new EndpointReferenceType(
						new AttributedURI(
								"http://"+hostname+":"+port+"/wsrf/services/"+getPortTypeName())));
	}

	/**
	 * The first call adds the plugin condition and stores the name, repeating that name does
	 * nothing, and a different name throws until resetQuery runs.
	 */
	protected synchronized void setPlugin(String name) {
		if (plugin==null) {
			WSResourceQuery query = (WSResourceQuery) getQuery();
			query.addGenericCondition(String.format(pluginConditionFormat,"name",name));
			plugin = name;
		}else if(!plugin.equals(name)) throw new IllegalStateException("call previously used with a different plugin and not yet reset");
	}
	
	public synchronized void resetQuery() throws Exception {
		setQuery(getInitQuery());
		// the new query gets the plugin condition again
		String name = plugin;
		// Clearing plugin sends setPlugin down its first-call branch, so the fresh query gets the
		// condition.
		plugin = null;
		setPlugin(name);
	}

	public org.cytato.contentmanagement.viewmanager.stubs.model.View create(org.cytato.contentmanagement.viewmanager.stubs.model.View view, boolean ...broadcast) throws Exception, CYTATOException {
		// A view with no id gets a random UUID, and this also changes the caller's object.
		if (view.getId()==null) view.setId(UUID.randomUUID().toString());
		final FactoryParameters parameters = new FactoryParameters();
		parameters.setPlugin(plugin);
		parameters.setBroadcast((broadcast !=null && broadcast.length!=0 && broadcast[0])?true:false);
		parameters.setView(view);
		
		ReturnCallHandler <ViewReference>handler = new ReturnCallHandler<ViewReference>() {
			public void call(EndpointReferenceType epr) throws Exception {
				FactoryPortType factory = stubFactory.getViewFactoryStub(epr,getScopeManager(),getSecurityManager());
				// The request is converted inside call, so conversion failures pass through
				// interact just as remote faults do.
				setResult(factory.create(Utils.toStub(parameters,VMSCreateParams.class)));
			}
		};
		handler.run();
		// The returned stub view is serialized under VIEW_NAME and unmarshalled into the model
		// class, and the endpoint reference comes from the ViewReference.
		org.cytato.contentmanagement.viewmanager.stubs.model.View v = Utils.toObject(handler.getResult().getView(),VIEW_NAME,org.cytato.contentmanagement.viewmanager.stubs.model.View.class);
		v.setEndpointReference(handler.getResult().getEndpointReference());
		return v;
	}

	/**
	 * Every failure, including building the stub, comes back as CYTATOUnrecoverableException.
	 */
	public void destroy(EndpointReferenceType epr) throws CYTATOUnrecoverableException {
		try {
			ViewPortType view = stubFactory.getViewStub(epr,getScopeManager(),getSecurityManager());
			view.destroy(new Destroy());
		}catch(Exception e) {
			throw new CYTATOUnrecoverableException(e);
		}
	}

	
	/*
	 * Call Handlers 
	 */
	
	protected abstract class CallHandler extends WSCall.WSCallHandler {

		protected CallHandler() {
			super(ViewCall.this);
		}

		public void interact(EndpointReferenceType epr) throws Exception {
			try {
				call(epr);
			}catch(Exception e) {
				// With no endpoint set on the call, the exception propagates unchanged, and with a
				// fixed endpoint it becomes CYTATOUnrecoverableException.
				if (ViewCall.this.getEndpointReference()==null) throw e;
				else throw new CYTATOUnrecoverableException(e);
			}
		}

        public abstract void call(EndpointReferenceType epr) throws Exception;
	}

    protected abstract class ReturnCallHandler<T> extends CallHandler {

        CYTATOCall.ResultHolder<T> holder;

        public ReturnCallHandler () {
            super();
            // Each handler starts with a holder, so getResult returns null instead of failing when
            // call sets no result.
            setResult(null);
        }

        protected T getResult() {return holder.value;}

        protected void setResult(T r) {
            holder = new CYTATOCall.ResultHolder<T>();
            holder.value = r;
        }
    }
	
}
