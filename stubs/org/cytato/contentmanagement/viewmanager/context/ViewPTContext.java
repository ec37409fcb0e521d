// Stand-in for the view manager's view port-type context (org.cytato.contentmanagement.viewmanager.context.ViewPTContext):
// its home holds the view resources (viewmanager.state.ViewResource).
package org.cytato.contentmanagement.viewmanager.context;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.contentmanagement.viewmanager.state.ViewResource;
import org.cytato.contentmanagement.viewmanager.stubs.calls.Constants;

public class ViewPTContext extends CYTATOStatefulPortTypeContext {

	private static final ViewPTContext context = new ViewPTContext();

	private ViewPTContext() {
		getWSHome().setResourceClass(ViewResource.class);
	}

	public static ViewPTContext getContext() {
		return context;
	}

	public String getJNDIName() {
		return Constants.VIEW_PT_NAME;
	}

	public String getNamespace() {
		return Constants.NS;
	}

	public CYTATOServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
}
