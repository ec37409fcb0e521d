// Stand-in for the view manager's factory port-type context (org.cytato.contentmanagement.viewmanager.context.FactoryPTContext).
package org.cytato.contentmanagement.viewmanager.context;

import org.cytato.common.core.contexts.CYTATOPortTypeContext;
import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.contentmanagement.viewmanager.stubs.calls.Constants;

public class FactoryPTContext extends CYTATOPortTypeContext {

	private static final FactoryPTContext context = new FactoryPTContext();

	public static FactoryPTContext getContext() {
		return context;
	}

	public String getJNDIName() {
		return Constants.FACTORY_PT_NAME;
	}

	public String getNamespace() {
		return Constants.NS;
	}

	public CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
}
