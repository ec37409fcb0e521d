// Stand-in for the framework's handler base (org.cytato.common.core.utils.handlers.CYTATOHandler): a unit
// of work over a handled object.
package org.cytato.common.core.utils.handlers;

public abstract class CYTATOHandler<T> {

	protected T handled;

	public void setHandled(T handled) {
		this.handled = handled;
	}

	public T getHandled() {
		return handled;
	}

	public abstract void run() throws Exception;
}
