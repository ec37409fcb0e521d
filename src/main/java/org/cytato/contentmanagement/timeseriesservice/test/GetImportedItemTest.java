/*
 * Asks the information system client for running instances of the service in the scope named by
 * the first argument, then takes the first hit's importer-factory endpoint. That endpoint
 * reference goes through the addressing locator to become a port-type stub, and the stub is then
 * replaced by a proxy bound to the same scope.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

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
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFactoryPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.ImportFactoryServiceAddressingLocator;

public class GetImportedItemTest {

	public static void main(String[] args) throws Exception {
		ISClient client = GHNContext.getImplementation(ISClient.class);

		GCUBERIQuery riquery = client.getQuery(GCUBERIQuery.class);
		
		// Selects running instances whose ServiceName is the service's (Constant).
		riquery.addAtomicConditions(new AtomicCondition[]{new AtomicCondition("//ServiceName", Constant.SERVICE_NAME)});
		
		// An empty result list makes get(0) below throw, so at least one matching instance must be
		// registered in that scope.
		List<CYTATORunningInstance> results=client.execute(riquery,CYTATOScope.getScope(args[0]));
		EndpointReferenceType epr=results.get(0).getAccessPoint().getEndpoint(Constant.IMPORTER_FACTORY_PT_NAME);
		ImportFactoryServiceAddressingLocator importerAddressingLocator = new ImportFactoryServiceAddressingLocator();  
		ImportFactoryPortType importerFactoryPT = importerAddressingLocator.getImportFactoryPortTypePort(epr);
		// getProxy receives an empty security-manager array here, whereas the other entry points
		// pass a manager that reports security as disabled.
		importerFactoryPT=CYTATORemotePortTypeContext.getProxy(importerFactoryPT,CYTATOScope.getScope(args[0]), new CYTATOSecurityManager[]{});			
	
	}

}
