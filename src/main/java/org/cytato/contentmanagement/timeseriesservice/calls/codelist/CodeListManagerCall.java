/*
 * Builds remote proxies for the two code-list port types of the service in a given scope. Each
 * static method asks the inherited getEpr for the endpoint of its port-type name, turns that
 * endpoint into a stub with the generated addressing locator, and wraps the stub in a proxy bound
 * to the same scope. No instance state is kept, so the methods can be called in any order.
 */
package org.cytato.contentmanagement.timeseriesservice.calls.codelist;

import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistImportManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.CodelistImportManagerServiceAddressingLocator;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.CodelistManagerServiceAddressingLocator;

/**
 * The code-list port types of the service running in a scope, bound to that scope.
 */
public class CodeListManagerCall extends CodeListCall {

	/**
	 * Each call creates a new locator and a new stub, so callers that make repeated calls may want
	 * to keep the returned proxy.
	 */
	public static CodelistManagerPortType getManager(CYTATOScope scope) throws Exception {
		return CYTATORemotePortTypeContext.getProxy(new CodelistManagerServiceAddressingLocator()
				.getCodelistManagerPortTypePort(getEpr(scope, Constant.CODELIST_MANAGER_PT_NAME)), scope);
	}

	/**
	 * Built the same way as getManager, but with the import manager's port-type name and locator.
	 */
	public static CodelistImportManagerPortType getImportManager(CYTATOScope scope) throws Exception {
		return CYTATORemotePortTypeContext.getProxy(new CodelistImportManagerServiceAddressingLocator()
				.getCodelistImportManagerPortTypePort(getEpr(scope, Constant.CODELIST_IMPORT_MANAGER_PT_NAME)), scope);
	}
}
