/*
 * Builds client stubs for an endpoint reference. An Axis addressing locator makes the raw view or
 * factory port, and CYTATORemotePortTypeContext.getProxy wraps it with the scope and security
 * managers passed in. ViewCall holds one instance, using getViewFactoryStub in create and
 * getViewStub in destroy, and its protected constructor accepts another instance.
 */
package org.cytato.contentmanagement.viewmanager.stubs.calls;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScopeManager;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.contentmanagement.viewmanager.stubs.FactoryPortType;
import org.cytato.contentmanagement.viewmanager.stubs.ViewPortType;
import org.cytato.contentmanagement.viewmanager.stubs.service.FactoryServiceAddressingLocator;
import org.cytato.contentmanagement.viewmanager.stubs.service.ViewServiceAddressingLocator;

/**
 * Creates the scoped and secured service stubs used by calls.
 *
 */
public class StubFactory {

	protected ViewPortType getViewStub(EndpointReferenceType epr, CYTATOScopeManager manager, CYTATOSecurityManager smanager) throws Exception {

		// A new locator is made on every call, so no stub is reused between calls.
		ViewPortType view = new ViewServiceAddressingLocator().getViewPortTypePort(epr);
		return (ViewPortType) CYTATORemotePortTypeContext.getProxy(view,manager,smanager);
	}

	protected FactoryPortType getViewFactoryStub(EndpointReferenceType epr, CYTATOScopeManager manager, CYTATOSecurityManager smanager) throws Exception {

		FactoryPortType factory = new FactoryServiceAddressingLocator().getFactoryPortTypePort(epr);
		return (FactoryPortType) CYTATORemotePortTypeContext.getProxy(factory,manager,smanager);
	}

}
