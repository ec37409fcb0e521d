/*
 * Opens a time series, runs an aggregation and waits for it, prints data as JSON, applies a
 * numeric filter, waits again and lists the operations recorded on the series. After each
 * long-running operation getCurrentState is polled once a second until it leaves InProgress. Error
 * leads to discardCurrentOperation and an exception, and any other state lets the script continue.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import java.io.InputStream;
import java.io.OutputStream;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AggregationFunction;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CurrentState;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Filter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.NumberOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Operator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SimpleFilter;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.timeseries.TimeSeriesServiceCall;

public class OpenTS {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		TimeSeriesFactoryCall fc=new TimeSeriesFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		// args[0] and args[1] both go to the factory's open, while the service call acts as the
		// user "test.user".
		TimeSeriesServiceCall tscall=new TimeSeriesServiceCall("test.user",fc.open(args[0],args[1]),CYTATOScope.getScope("/cytato/devsec"),secMan);
		tscall.aggregate(AggregationFunction.AVG,"field5","field1");
		CurrentState currentState;
		while((currentState=tscall.getCurrentState())==CurrentState.InProgress){
			System.out.println(currentState);
			System.out.println("waiting for state closed");
			Thread.sleep(1000);
		}
		if(currentState==CurrentState.Error){
			System.out.println("an errror occurs");
			// A failure while discarding is only printed, so the exception below is thrown either
			// way.
			try{
				tscall.discardCurrentOperation();
			}catch (Exception e) {
				System.out.println("error discarding");
			}
			throw new Exception("an error occurs");
			
		}
		Limit limit=new Limit(0,30);
		System.out.println(tscall.getAllDataAsJSon(limit,null));
	
		// Only the SimpleFilter slot is filled, comparing field5 with GTEQ against the string "5";
		// the other constructor slots are null.
		tscall.filter(new FilterCondition(null,new Filter(null,new SimpleFilter("field5",new Operator(null,NumberOperator.GTEQ, null),"5"))));
		while((currentState=tscall.getCurrentState())==CurrentState.InProgress){
			System.out.println(currentState);
			System.out.println("waiting for state closed");
			Thread.sleep(1000);
		}
		// This is the same error handling as after the aggregation: try to discard, then throw
		// whatever the discard outcome.
		if(currentState==CurrentState.Error){
			System.out.println("an errror occurs");
			try{
				tscall.discardCurrentOperation();
			}catch (Exception e) {
				System.out.println("error discarding");
			}
			throw new Exception("an error occurs");
			
		}
		OperationType[] ops=tscall.getOperationsList();
		for(OperationType op : ops)
			System.out.println(op.getValue());
		
	}
	/**
	 * Copies instream to out in 8096-byte chunks until read returns a negative count. Both streams
	 * are closed only when an exception occurs, which is then rethrown, so on success the caller
	 * still owns them and must close them.
	 */
	public static  void streamToFile(InputStream instream,OutputStream out) throws Exception {

	     try{
	         byte[] buf = new byte[8096];
	         int len = 0;
	         int sum = 0;
	         while ((len = instream.read(buf)) >= 0) {
	           sum += len;
	           out.write(buf, 0, len);
	         }
	     }catch(Exception e){
	    	 if(instream!=null){
	    		 instream.close();
	    	 }
	    	 	if(out!=null){
	    	
	    	 		out.close();
	    	 	}
	    	 	throw e;
	         }
	
	}

}
