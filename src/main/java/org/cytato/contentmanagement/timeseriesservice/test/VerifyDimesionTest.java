/*
 * Sets up a time series factory call with security reported as disabled. A run reaches only the
 * scope lookup and the factory constructor.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;

public class VerifyDimesionTest {

	public static void main(String[] args) throws Exception {
		// isSecurityEnabled is the only override; every other behaviour comes from
		// CYTATOSecurityManagerImpl.
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
				
		// Only constructs the factory call for /cytato/devsec. No method is invoked on it
		// afterwards.
		TimeSeriesFactoryCall tsfactory=new TimeSeriesFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		}

}
