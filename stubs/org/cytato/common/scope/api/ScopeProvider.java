// Stand-in for the infrastructure's scope holder org.cytato.common.scope.api.ScopeProvider: the scope that
// the discovery-client stand-in (ICFactory) searches in, held per thread (inherited by child threads).
package org.cytato.common.scope.api;

public class ScopeProvider {

	public static final ScopeProvider instance = new ScopeProvider();

	private final InheritableThreadLocal<String> scope = new InheritableThreadLocal<String>();

	public void set(String scope) {
		this.scope.set(scope);
	}

	public String get() {
		return scope.get();
	}
}
