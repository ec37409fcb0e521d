// Stand-in for the view manager's plugin delegate base (org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate):
// a plugin's part of one view, stored with the view's resource.
package org.cytato.contentmanagement.viewmanager.plugin.delegate;

import java.io.Serializable;

import org.cytato.contentmanagement.viewmanager.state.ViewResource;

public abstract class ViewDelegate implements Serializable {

	private static final long serialVersionUID = 1L;

	private ViewResource resource;

	public ViewResource getResource() {
		return resource;
	}

	public void setResource(ViewResource resource) {
		this.resource = resource;
	}

	/** Called when the view is created (true) or set up again; a failure refuses the view. */
	public void initialise(boolean isAtCreationTime) throws Exception {
	}

	/** Called when the view's resource is read back from its stored state. */
	public void onLoad(boolean firstLoad) {
	}
}
