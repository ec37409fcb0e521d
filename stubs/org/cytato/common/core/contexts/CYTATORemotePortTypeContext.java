// Stand-in for the container's remote port-type context (org.cytato.common.core.contexts): binds a port-type
// stub (see org.cytato.common.core.container.PortTypeProxy) to the scope, timeout and security managers of a
// call, so the container runs the call in that scope.
package org.cytato.common.core.contexts;

import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.scope.CYTATOScopeManager;
import org.cytato.common.core.security.CYTATOSecurityManager;

public class CYTATORemotePortTypeContext {

	public static <T> T getProxy(T stub, CYTATOScopeManager scopeManager, CYTATOSecurityManager... securityManagers) {
		return getProxy(stub, scopeManager.getScope(), -1, securityManagers);
	}

	public static <T> T getProxy(T stub, CYTATOScope scope, CYTATOSecurityManager... securityManagers) {
		return getProxy(stub, scope, -1, securityManagers);
	}

	/** timeout in milliseconds, 0 for none. */
	public static <T> T getProxy(T stub, CYTATOScope scope, int timeout, CYTATOSecurityManager... securityManagers) {
		return PortTypeProxy.bind(stub, scope, timeout);
	}
}
