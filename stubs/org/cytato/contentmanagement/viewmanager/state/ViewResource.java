// Stand-in for the view manager's view resource: a view, the delegate of the plugin that serves it and
// the scopes it lives in, stored by the home of ViewPTContext.
package org.cytato.contentmanagement.viewmanager.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.contentmanagement.viewmanager.context.ServiceContext;
import org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate;
import org.cytato.contentmanagement.viewmanager.stubs.model.View;

public class ViewResource extends CYTATOWSResource {

	private static final long serialVersionUID = 1L;

	/** The resource properties the plugins read. */
	public static class PropertySet implements Serializable {
		private static final long serialVersionUID = 1L;
		private final List<String> scope = new ArrayList<String>();

		public List<String> getScope() {
			return scope;
		}
	}

	private View view;
	private ViewDelegate delegate;
	private final PropertySet propertySet = new PropertySet();

	/** Arguments: the view, the plugin's delegate, the scope (a path). */
	@Override
	protected void initialise(Object... args) {
		view = (View) args[0];
		delegate = (ViewDelegate) args[1];
		propertySet.scope.add((String) args[2]);
		delegate.setResource(this);
	}

	@Override
	protected void onLoad() {
		delegate.onLoad(true);
	}

	public View getView() {
		return view;
	}

	public ViewDelegate getDelegate() {
		return delegate;
	}

	public PropertySet getResourcePropertySet() {
		return propertySet;
	}

	public ServiceContext getServiceContext() {
		return ServiceContext.getContext();
	}
}
