// Stand-in for the container's stateful port-type context (org.cytato.common.core.contexts): a port type
// whose calls address a resource of its home (getWSHome) by the key that the endpoint reference carries.
package org.cytato.common.core.contexts;

import javax.xml.namespace.QName;

import org.cytato.common.core.state.CYTATOWSHome;
import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.common.core.state.ResourceKey;

public abstract class CYTATOStatefulPortTypeContext extends CYTATOPortTypeContext {

	private final CYTATOWSHome home = new CYTATOWSHome(this);
	private final ThreadLocal<ResourceKey> callKey = new ThreadLocal<ResourceKey>();

	/** The key of the resource with this id, qualified by the port type's namespace. */
	public ResourceKey makeKey(String id) {
		return new ResourceKey(new QName(getNamespace(), "ResourceKey"), id);
	}

	public CYTATOWSHome getWSHome() {
		return home;
	}

	/** Set by the container for the duration of a call: the key its endpoint reference carried. */
	public void setCallKey(ResourceKey key) {
		if (key == null) callKey.remove();
		else callKey.set(key);
	}

	/** The resource that the current call addresses. */
	public CYTATOWSResource getResource() throws Exception {
		ResourceKey key = callKey.get();
		if (key == null)
			throw new IllegalStateException("the call to " + getJNDIName() + " carries no resource key");
		return home.find(key);
	}
}
