/*
 * Base class for this service's remote calls. It passes the scope and security managers on to
 * RICall, and its getters return the service class and service name from Constant, so each
 * subclass only has to add its own port type and operations.
 */
package org.cytato.contentmanagement.timeseriesservice.calls;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.utils.calls.RICall;

public abstract class TSCall extends RICall {
	
	//Class constructor
    public TSCall(CYTATOScope scope, CYTATOSecurityManager[] securityManager) throws Exception {
        super(scope, securityManager);    

    }
    
	protected final EndpointReferenceType serviceEpr = new EndpointReferenceType();

	//Service class
    protected String getServiceClass() {

        return Constant.SERVICE_CLASS;

    }

  //Service name
    protected String getServiceName() {

        return Constant.SERVICE_NAME;

    }

   

}
