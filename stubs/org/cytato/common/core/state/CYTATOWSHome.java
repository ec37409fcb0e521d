// Part of the container stand-in (stands in for the container's resource home): creates, finds and removes
// the resources of one stateful port type. The container sets the resource class from the deployment
// file; saved resources live in <cytato.state>/<port-type name>/ (system property cytato.state, default
// "state" under the working directory).
package org.cytato.common.core.state;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.cytato.common.core.contexts.CYTATOStatefulPortTypeContext;
import org.cytato.common.core.utils.logging.CYTATOLog;

public class CYTATOWSHome {

	final CYTATOLog logger = new CYTATOLog(CYTATOWSHome.class);

	private final CYTATOStatefulPortTypeContext context;
	private final Map<ResourceKey, CYTATOWSResource> resources = new HashMap<ResourceKey, CYTATOWSResource>();
	private Class<? extends CYTATOWSResource> resourceClass;

	public CYTATOWSHome(CYTATOStatefulPortTypeContext context) {
		this.context = context;
	}

	public CYTATOStatefulPortTypeContext getContext() {
		return context;
	}

	public void setResourceClass(Class<? extends CYTATOWSResource> resourceClass) {
		this.resourceClass = resourceClass;
	}

	/** A new resource of the home's class, initialised with the arguments. */
	public synchronized CYTATOWSResource create(ResourceKey key, Object... args) throws Exception {
		if (resourceClass == null)
			throw new IllegalStateException("no resource class deployed for " + context.getJNDIName());
		if (resources.containsKey(key) || file(key).exists())
			throw new IllegalArgumentException("resource " + key + " exists already");
		CYTATOWSResource r = resourceClass.getDeclaredConstructor().newInstance();
		r.attach(key, this);
		r.initialise(args);
		resources.put(key, r);
		return r;
	}

	/** The resource with this key, read back from its saved state if it is not in memory. */
	public synchronized CYTATOWSResource find(ResourceKey key) throws Exception {
		CYTATOWSResource r = resources.get(key);
		if (r != null) return r;
		File f = file(key);
		if (!f.exists())
			throw new NoSuchResourceException("no resource " + key.getValue() + " in " + context.getJNDIName());
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)) {
			@Override
			protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws java.io.IOException, ClassNotFoundException {
				try {
					return Class.forName(desc.getName(), false, Thread.currentThread().getContextClassLoader());
				} catch (ClassNotFoundException e) {
					return super.resolveClass(desc);
				}
			}
		}) {
			r = (CYTATOWSResource) in.readObject();
		}
		r.attach(key, this);
		r.onLoad();
		resources.put(key, r);
		return r;
	}

	/** Removes the resource as the container does: its own remove() runs (a key the home does not know throws). */
	public void remove(ResourceKey key) throws Exception {
		find(key).remove();
	}

	/** Drops the resource and its saved state. */
	synchronized void drop(ResourceKey key) throws Exception {
		CYTATOWSResource r = resources.remove(key);
		File f = file(key);
		boolean saved = f.exists();
		if (saved && !f.delete())
			throw new IllegalStateException("cannot delete " + f);
		if (r == null && !saved)
			throw new NoSuchResourceException("no resource " + key.getValue() + " in " + context.getJNDIName());
		logger.debug("removed resource " + key);
	}

	synchronized void store(CYTATOWSResource r) {
		File f = file(r.getKey());
		f.getParentFile().mkdirs();
		File tmp = new File(f.getParentFile(), f.getName() + ".tmp");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
			out.writeObject(r);
		} catch (Exception e) {
			tmp.delete();
			throw new IllegalStateException("cannot store resource " + r.getKey(), e);
		}
		if (!tmp.renameTo(f))
			throw new IllegalStateException("cannot store resource " + r.getKey() + " in " + f);
		resources.put(r.getKey(), r);
	}

	private File file(ResourceKey key) {
		String dir = context.getJNDIName().replaceAll("[^A-Za-z0-9._-]", "_");
		String name = key.getValue().replaceAll("[^A-Za-z0-9._-]", "_");
		return new File(new File(System.getProperty("cytato.state", "state"), dir), name + ".ser").getAbsoluteFile();
	}

	/** Thrown by find when the home holds no resource with the key. */
	public static class NoSuchResourceException extends Exception {
		private static final long serialVersionUID = 1L;

		public NoSuchResourceException(String message) {
			super(message);
		}
	}
}
