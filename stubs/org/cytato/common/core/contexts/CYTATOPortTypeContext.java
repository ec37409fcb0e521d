// Stand-in for the container's port-type context (org.cytato.common.core.contexts.CYTATOPortTypeContext):
// names a port type (JNDI name = the port-type name published in the running instance) and its service context.
package org.cytato.common.core.contexts;

public abstract class CYTATOPortTypeContext {

	public abstract String getJNDIName();

	public abstract String getNamespace();

	public abstract CYTATOServiceContext getServiceContext();
}
