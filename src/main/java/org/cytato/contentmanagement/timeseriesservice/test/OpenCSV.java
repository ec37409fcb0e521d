/*
 * Opens an existing importer resource in /cytato/devsec and prints part of its data as JSON. The
 * factory call turns the identifier into an endpoint, and the service call is built on that
 * endpoint. Both calls share one scope and one security manager.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;

public class OpenCSV {

	public static void main(String[] args) throws Exception {
		// The anonymous subclass overrides only isSecurityEnabled and returns false, so calls made
		// through both the factory and the service run with security disabled.
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		ImporterFactoryCall fcall=new ImporterFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		// Requires args[0]. Without it the array access throws ArrayIndexOutOfBoundsException.
		EndpointReferenceType epr=fcall.open(args[0]);
		ImporterServiceCall isc=new ImporterServiceCall(epr,CYTATOScope.getScope("/cytato/devsec"),secMan);
		// The rows printed as JSON are restricted by Limit(0,2).
		System.out.println(isc.getDataAsJson(new Limit(0,2)));
	}
}
