/*
 * Looks up a StorageManagementService instance in the information system for a given scope and
 * builds a remote port-type proxy to it. Both getters call getServicePortTypeEndpoint with the
 * service class, the service name and a port-type path. They turn the returned endpoint reference
 * into a stub through an addressing locator. They then wrap the stub with
 * CYTATORemotePortTypeContext.getProxy, using the scope, a fixed timeout and the caller's security
 * manager.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.queries.GCUBERIQuery;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.SMSPortType;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.SMSPortType1PortType;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.service.SMSPortType1ServiceAddressingLocator;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.service.SMSServiceAddressingLocator;

public class ISUtil {

	protected final static CYTATOLog logger = new CYTATOLog(ISUtil.class);
	
	/**
	 * 600000 ms is ten minutes, applied to every proxy built here.
	 */
	private static final int DEFAULT_TIMEOUT_MS = 600000;

	/**
	 * Differs from getStorageManagementPortType only in the port-type path ending in porttype1 and
	 * in the locator and stub types.
	 */
	public static SMSPortType1PortType getStorageManagementPortType1(
			CYTATOScope scope, CYTATOSecurityManager securityManager) throws Exception {
		//find endpoint in IS
		EndpointReferenceType epr = ISUtil
				.getServicePortTypeEndpoint(scope,
						"ContentManagement", "StorageManagementService",
						"cytato/contentmanagement/storagelayer/storagemanagementservice/porttype1");
		
		// get port type
		SMSPortType1ServiceAddressingLocator sl = new SMSPortType1ServiceAddressingLocator();
		SMSPortType1PortType pt = sl
				.getSMSPortType1PortTypePort(epr);

		//apply timeout and security
		return CYTATORemotePortTypeContext
				.getProxy(pt, scope, DEFAULT_TIMEOUT_MS, new CYTATOSecurityManager[]{securityManager});

	}

	/**
	 * Uses the path ending in porttype; lookup failures propagate from getServicePortTypeEndpoint,
	 * including the RuntimeException thrown when no instance is found.
	 */
	public static SMSPortType getStorageManagementPortType(CYTATOScope scope, CYTATOSecurityManager securityManager)
			throws Exception {
		//find endpoint in IS
		EndpointReferenceType epr = ISUtil
				.getServicePortTypeEndpoint(scope,
						"ContentManagement", "StorageManagementService",
						"cytato/contentmanagement/storagelayer/storagemanagementservice/porttype");

		// get port type
		SMSServiceAddressingLocator sl = new SMSServiceAddressingLocator();
		SMSPortType pt = sl.getSMSPortTypePort(epr);

		//apply timeout and security
		return CYTATORemotePortTypeContext.getProxy(pt, scope, DEFAULT_TIMEOUT_MS, new CYTATOSecurityManager[]{securityManager});

	}

	
	
	
	
	/**
	 * Runs one running-instance query in the given scope and returns the endpoint that the first
	 * listed instance gives for portTypeFullName. The choice depends only on the order in which
	 * the IS client returns the instances.
	 */
	public static EndpointReferenceType getServicePortTypeEndpoint(
			CYTATOScope scope, String serviceClass, String serviceName,
			String portTypeFullName) throws Exception {

		logger.trace("The start scopes of this GHN are:");
		// for debug
		for (CYTATOScope s : GHNContext.getContext().getStartScopes())
			logger.trace(s);
		
		logger.trace("The scope of the call to the IS for discovering service instances is: " + scope);
		logger.trace("serviceClass: " + serviceClass);
		logger.trace("serviceName: " + serviceName);
		logger.trace("portTypeFullName: " + portTypeFullName);

		//do the query to IS
		ISClient client = GHNContext
				.getImplementation(ISClient.class);
		GCUBERIQuery query = client.getQuery(GCUBERIQuery.class);
		// Both atomic conditions go into the same query, one on //ServiceClass and one on
		// //ServiceName.
		query.addAtomicConditions(new AtomicCondition("//ServiceClass",
				serviceClass),
				new AtomicCondition("//ServiceName", serviceName));

		List<CYTATORunningInstance> RIs = client.execute(query, scope);

		// An empty result is turned into a RuntimeException, so callers never receive a null from
		// an empty list.
		if (RIs.size() == 0)
			throw new RuntimeException("No services found");

		//take the first
		logger.trace("found:");
		// Logs every instance found and asks each for its endpoint, though only the first is used.
		for (CYTATORunningInstance ri : RIs) {
			logger.trace("RI: " + ri.getID() + " GHN: " + ri.getGHNID());
			logger.trace(ri.getAccessPoint().getEndpoint(portTypeFullName));
		}

		EndpointReferenceType epr = RIs.get(0).getAccessPoint()
				.getEndpoint(portTypeFullName);

		logger.trace("using:" + epr);
		return epr;
	}

}
