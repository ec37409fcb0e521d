/*
 * Opens the series in args[0] as "test.user" and prints whether args[1] may be unioned into it. If
 * so, it performs the union and creates a new series from args[0].
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesServiceCall;

public class UnionTest {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		TimeSeriesFactoryCall tsfac=new TimeSeriesFactoryCall(CYTATOScope.getScope("/cytato/devsec"), secMan);
		TimeSeriesServiceCall tsservice=new TimeSeriesServiceCall("test.user",tsfac.open(args[0],"test.user"),CYTATOScope.getScope("/cytato/devsec"),secMan);
		System.out.println(tsservice.isUnionAllowed(args[1]));
		// isUnionAllowed is queried a second time rather than reusing the printed result, so the
		// remote check runs twice.
		if(tsservice.isUnionAllowed(args[1])){
			tsservice.union(args[1]);
			tsfac.createFromTs("jdoe","","test.user","","","",args[0]);
		}
	}

}
