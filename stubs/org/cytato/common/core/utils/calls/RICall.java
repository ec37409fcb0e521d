// Stand-in for the framework's running-instance call (org.cytato.common.core.utils.calls.RICall): a call on a
// port type of a service, found through the information system (running instances of the call's service
// class and name in its scope).
package org.cytato.common.core.utils.calls;

import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.queries.GCUBERIQuery;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOLog;

public abstract class RICall extends CYTATOCall {

	private static final CYTATOLog logger = new CYTATOLog(RICall.class);

	public RICall(CYTATOScope scope, CYTATOSecurityManager... securityManagers) throws Exception {
		super(scope, securityManagers);
	}

	protected abstract String getServiceClass();

	protected abstract String getServiceName();

	protected abstract String getPortTypeName();

	/**
	 * One interaction with the call's port type: run() looks up the running instances (newest first), and
	 * calls interact with each instance's endpoint of the port type until one interaction succeeds; if all
	 * fail, the last failure is thrown.
	 */
	public abstract static class RICallHandler {

		private final RICall call;

		public RICallHandler(RICall call) {
			this.call = call;
		}

		public abstract void interact(EndpointReferenceType epr) throws Exception;

		public void run() throws Exception {
			CYTATOScope scope = call.getScopeManager().getScope();
			ISClient client = GHNContext.getImplementation(ISClient.class);
			GCUBERIQuery query = client.getQuery(GCUBERIQuery.class);
			query.addAtomicConditions(new AtomicCondition("//ServiceClass", call.getServiceClass()),
					new AtomicCondition("//ServiceName", call.getServiceName()));
			List<CYTATORunningInstance> instances = client.execute(query, scope);
			Exception last = null;
			for (CYTATORunningInstance ri : instances) {
				EndpointReferenceType epr = ri.getAccessPoint().getEndpoint(call.getPortTypeName());
				if (epr == null) continue;
				try {
					logger.debug("calling " + call.getPortTypeName() + " at " + epr.getAddress());
					interact(epr);
					return;
				} catch (Exception e) {
					logger.warn("call to " + epr.getAddress() + " failed: " + e);
					last = e;
				}
			}
			if (last != null) throw last;
			throw new Exception("no running instance of " + call.getServiceClass() + "/" + call.getServiceName()
					+ " with port type " + call.getPortTypeName() + " in scope " + scope);
		}
	}
}
