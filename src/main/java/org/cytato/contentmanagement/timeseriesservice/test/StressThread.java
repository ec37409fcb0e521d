/*
 * Each thread creates two time series from the same source identifier, unions the second into the
 * first, and then creates a third series from the first, all in one fixed scope. Any exception is
 * caught and printed with the thread id, so the thread ends without propagating it.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateTsResponse;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesServiceCall;

public class StressThread extends Thread{

	String id;
	public StressThread(String id) {
		super();
		this.id=id;
	}

	@Override
	public void run() {
		try{
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		// Id "0" becomes an empty suffix, so thread 0 uses "stress-test" and "test.user", while id
		// "3" yields "stress-test3", "test.user3" and "union-stress-test3". The error message for
		// thread 0 then shows an empty id.
		if(id.compareTo("0")==0){
			id="";
		}
		TimeSeriesFactoryCall fc=new TimeSeriesFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		CreateTsResponse response=fc.create("stress-test"+id,"","test.user"+id,"","","","d3bfa730-b4fa-11de-856d-fa497a844ba1");
		CreateTsResponse response2=fc.create("stress-test"+id,"","test.user"+id,"","","","d3bfa730-b4fa-11de-856d-fa497a844ba1");
		TimeSeriesServiceCall tscall=new TimeSeriesServiceCall("test.user"+id,response.getEndpointReference(),CYTATOScope.getScope("/cytato/devsec"),secMan);
		tscall.union(response2.getTimeSeriesId());
		fc.createFromTs("union-stress-test"+id,"","test.user"+id,"","","",response.getTimeSeriesId());
		}catch (Exception e) {
			System.out.println("error in thread "+id);
			e.printStackTrace();
		}
	}
}
