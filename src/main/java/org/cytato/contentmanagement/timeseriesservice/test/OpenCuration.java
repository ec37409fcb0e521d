/*
 * Opens an existing curation by a fixed identifier, prints whether it is in edit mode and requests
 * the possible values for "Indian" as JSON.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationServiceCall;

public class OpenCuration {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		// The factory call's open returns the endpoint reference that the service call is bound
		// to.
		CurationFactoryCall fcall=new CurationFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		// The curation identifier is fixed rather than taken from args, so it must exist in
		// /cytato/devsec.
		CurationServiceCall scall=new CurationServiceCall(fcall.open("f8050100-2a2c-11e0-9e53-a27f8406bbac"),CYTATOScope.getScope("/cytato/devsec"),secMan);
		System.out.println(scall.isInEditMode());
		// The JSON result is neither kept nor printed, so this line only shows whether the call
		// completes without throwing.
		scall.getPossibleValuesAsJSon("Indian");
	}
}
