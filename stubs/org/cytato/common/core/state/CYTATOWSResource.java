// Part of the container stand-in (stands in for the container's stateful WS-Resource base type): a resource
// of a stateful port type's home, addressed by its key. store() serializes it into the home's state
// directory, so the home finds it again after a container restart; subclasses keep what must not be
// serialized in transient fields and rebuild it in onLoad().
package org.cytato.common.core.state;

import java.io.Serializable;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.cytato.common.core.resources.CYTATORunningInstance;

public abstract class CYTATOWSResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private transient ResourceKey key;
	private transient CYTATOWSHome home;

	void attach(ResourceKey key, CYTATOWSHome home) {
		this.key = key;
		this.home = home;
	}

	/** Called once by the home's create with the arguments given there. */
	protected abstract void initialise(Object... args) throws Exception;

	/** Called after the home has read the resource back from its state directory. */
	protected void onLoad() throws Exception {
	}

	public ResourceKey getKey() {
		return key;
	}

	/** The key value. */
	public String getID() {
		return key.getValue();
	}

	/** The port type's published endpoint with this resource's key among the reference properties. */
	public EndpointReferenceType getEPR() {
		CYTATORunningInstance ri = home.getContext().getServiceContext().getInstance();
		EndpointReferenceType epr = ri == null ? null : ri.getAccessPoint().getEndpoint(home.getContext().getJNDIName());
		if (epr == null)
			throw new IllegalStateException("port type " + home.getContext().getJNDIName() + " is not published");
		ReferencePropertiesType props = new ReferencePropertiesType();
		props.add(new MessageElement(key.getName(), key.getValue()));
		epr.setProperties(props);
		return epr;
	}

	/** Saves the resource's current state. */
	public void store() {
		home.store(this);
	}

	/** Removes the resource from its home and its saved state; failures are logged. */
	public void remove() {
		try {
			home.drop(key);
		} catch (Exception e) {
			home.logger.warn("cannot remove resource " + key, e);
		}
	}
}
