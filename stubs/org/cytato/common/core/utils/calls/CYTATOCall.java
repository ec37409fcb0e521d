// Stand-in for the framework's client-call base (org.cytato.common.core.utils.calls.CYTATOCall): the scope and
// security managers a client call runs with.
package org.cytato.common.core.utils.calls;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.scope.CYTATOScopeManager;
import org.cytato.common.core.security.CYTATOSecurityManager;

public abstract class CYTATOCall {

	/** Carries a result out of an anonymous handler. */
	public static class ResultHolder<T> {
		public T value;
	}

	private final CYTATOScopeManager scopeManager;
	private final CYTATOSecurityManager[] securityManagers;

	public CYTATOCall(final CYTATOScope scope, CYTATOSecurityManager... securityManagers) throws Exception {
		if (scope == null)
			throw new IllegalArgumentException("a call needs a scope");
		this.scopeManager = new CYTATOScopeManager() {
			private CYTATOScope current = scope;

			public CYTATOScope getScope() {
				return current;
			}

			public void setScope(CYTATOScope s) {
				current = s;
			}
		};
		this.securityManagers = securityManagers == null ? new CYTATOSecurityManager[0] : securityManagers;
	}

	public CYTATOScopeManager getScopeManager() {
		return scopeManager;
	}

	/** The call's (first) security manager, or null. */
	public CYTATOSecurityManager getSecurityManager() {
		return securityManagers.length == 0 ? null : securityManagers[0];
	}
}
