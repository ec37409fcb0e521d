/*
 * Starts a curation session through the curation factory in a fixed scope and keeps the returned
 * StartResponse without inspecting it.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationFactoryCall;

public class CreateImporterManagerTest {

	public static void main(String[] args) throws Exception {
		// The security manager is an anonymous subclass whose isSecurityEnabled always returns
		// false, and it is handed to the factory call together with the scope.
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}
		};
		final CurationFactoryCall cfc=new CurationFactoryCall(CYTATOScope.getScope("/cytato/devsec"), secMan);
		// Curation is started in the /cytato/devsec scope for the identifier given as the last
		// argument.
		StartResponse response=cfc.startCuration("test","test","jdoe","93677170-f718-11df-bdac-a13aec6f746a");
	}

}
