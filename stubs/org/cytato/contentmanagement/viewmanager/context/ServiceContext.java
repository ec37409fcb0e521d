// Stand-in for the view manager's service context (org.cytato.contentmanagement.viewmanager.context.ServiceContext),
// the host of the view plugins: hands out the threads they run background work in.
package org.cytato.contentmanagement.viewmanager.context;

import org.cytato.common.core.contexts.CYTATOServiceContext;
import org.cytato.contentmanagement.viewmanager.stubs.calls.Constants;

public class ServiceContext extends CYTATOServiceContext {

	private static final ServiceContext context = new ServiceContext();

	public static ServiceContext getContext() {
		return context;
	}

	@Override
	protected String getJNDIName() {
		return Constants.JNDI_NAME;
	}

	/** A daemon thread (not yet started) that runs the task for the service. */
	public Thread newServiceThread(Runnable task) {
		Thread t = new Thread(task, "view-manager-service");
		t.setDaemon(true);
		return t;
	}
}
