// Stand-in for the container's service context (org.cytato.common.core.contexts.CYTATOServiceContext): the
// container stand-in (org.cytato.common.core.container.Container) deploys a subclass singleton, hands it
// its running instance, configuration directory and properties, and calls the onInitialisation/onShutdown
// hooks. The scope of a call is kept per thread. A service context also serves as a security manager.
package org.cytato.common.core.contexts;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOLog;

public abstract class CYTATOServiceContext implements CYTATOSecurityManager {

	protected CYTATOLog logger = new CYTATOLog(getClass());

	private final Map<Thread, CYTATOScope> threadScopes = Collections.synchronizedMap(new WeakHashMap<Thread, CYTATOScope>());
	private CYTATORunningInstance instance;
	private File configDir;
	private Map<String, Object> properties = new HashMap<String, Object>();

	protected abstract String getJNDIName();

	/** Called by the container before onInitialisation. */
	public void deploy(CYTATORunningInstance instance, File configDir, Map<String, Object> properties) {
		this.instance = instance;
		this.configDir = configDir;
		this.properties = new HashMap<String, Object>(properties);
		this.properties.put("configDir", configDir.getAbsolutePath());
	}

	/** Hook run by the container once the service is deployed. */
	protected void onInitialisation() throws Exception {
	}

	/** Hook run by the container when it stops. */
	protected void onShutdown() throws Exception {
	}

	/** Runs onInitialisation for the container. */
	public final void initialise() throws Exception {
		onInitialisation();
	}

	/** Runs onShutdown for the container. */
	public final void shutdown() throws Exception {
		onShutdown();
	}

	public CYTATORunningInstance getInstance() {
		return instance;
	}

	/**
	 * The scope of the current call (set by the container per request, by setScope, or inherited through
	 * useServiceCredentials); a service that runs in one scope only falls back to that scope.
	 */
	public CYTATOScope getScope() {
		CYTATOScope s = threadScopes.get(Thread.currentThread());
		if (s == null && instance != null && instance.getScopes().size() == 1)
			s = instance.getScopes().values().iterator().next();
		return s;
	}

	public void setScope(CYTATOScope scope) {
		if (scope == null)
			threadScopes.remove(Thread.currentThread());
		else
			threadScopes.put(Thread.currentThread(), scope);
	}

	/** The given thread (not yet started) acts in the current thread's scope. */
	public void useServiceCredentials(Thread thread) throws Exception {
		CYTATOScope s = getScope();
		if (s == null)
			throw new IllegalStateException("no scope to hand to thread " + thread.getName());
		threadScopes.put(thread, s);
	}

	/** A file in the service's configuration directory; with create, the file (and its directory) is created. */
	public File getFile(String name, boolean create) throws IOException {
		File f = new File(configDir, name);
		if (create && !f.exists()) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		return f;
	}

	/** A deployment property ("configDir": the configuration directory); a required one that is unset throws. */
	public Object getProperty(String name, boolean required) {
		Object v = properties.get(name);
		if (v == null && required)
			throw new IllegalStateException("property " + name + " is not set for " + getJNDIName());
		return v;
	}

	public String getName() {
		return getJNDIName();
	}

	public boolean isSecurityEnabled() {
		return false;
	}
}
