/*
 * Static helper that finds an endpoint of this service. It asks the information system client for
 * running instances in the given scope whose ServiceClass and ServiceName equal the values in
 * Constant. It then returns the named endpoint of the first instance found.
 */
package org.cytato.contentmanagement.timeseriesservice.calls.codelist;

import java.util.List;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.informationsystem.client.ISClient;
import org.cytato.common.core.informationsystem.client.queries.GCUBERIQuery;
import org.cytato.common.core.resources.CYTATORunningInstance;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.calls.NoServiceFoundException;

public abstract class CodeListCall {
	
	
	 protected static String getServiceClass() {

	        return Constant.SERVICE_CLASS;

	    }

	  
	    protected static String getServiceName() {

	        return Constant.SERVICE_NAME;

	    }
	    protected static EndpointReferenceType getEpr(CYTATOScope scope, String endpoint) throws NoServiceFoundException, Exception {	    	
	    	ISClient client = GHNContext.getImplementation(ISClient.class);
            GCUBERIQuery query = client.getQuery(GCUBERIQuery.class);
           
            query.addAtomicConditions(new AtomicCondition("//ServiceClass", getServiceClass()), new AtomicCondition("//ServiceName", getServiceName()));
            List<CYTATORunningInstance> ris= client.execute(query, scope);
            // An empty result means no instance is registered in that scope. Throwing
            // NoServiceFoundException here gives callers a specific signal instead of an
            // IndexOutOfBoundsException from get(0).
            if (ris.size()==0)
            	throw new NoServiceFoundException();
            // Only the first instance is used, so with several matches the chosen one depends on
            // the order of the query result.
            return ris.get(0).getAccessPoint().getEndpoint(endpoint);
	    }
}
