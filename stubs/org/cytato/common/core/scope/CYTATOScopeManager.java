// Stand-in for the framework's scope manager (org.cytato.common.core.scope.CYTATOScopeManager): holds the
// scope in which a client makes its calls.
package org.cytato.common.core.scope;

public interface CYTATOScopeManager {

	CYTATOScope getScope();

	void setScope(CYTATOScope scope);
}
