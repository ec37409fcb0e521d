/*
 * Creates an importer resource, uploads one local CSV file to it through a result-set wrapper,
 * starts the import and prints progress for a fixed time. The file is added and the wrapper closed
 * before importData receives it, and progress is known only by polling getProgress.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import java.io.File;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;

public class ImportClass {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		ImporterFactoryCall ifc=new ImporterFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		CreateImportResponse response=ifc.create("jdoe-test", "test", "john.doe", "pisa", "","","");
		System.out.println("resource created");
		ImporterServiceCall isc=new ImporterServiceCall(response.getEndpointReference(),CYTATOScope.getScope("/cytato/devsec"),secMan);
		System.out.println(response.toString());
		System.out.println("resource contacted");
		RSWrapper wrapRs=new RSWrapper(CYTATOScope.getScope("/cytato/devsec"));
		File file=new File("/Users/jdoe/Downloads/Datafile.csv");
		wrapRs.add(file);
		wrapRs.close();
		isc.importData(wrapRs,',',"Utf-8",true,new boolean[]{true,true,true,true,true,true,true});
		System.out.println(isc.getProgress());
		Thread.sleep(10000);
	// After an initial 10-second wait the loop runs for i = 0 through 50, which gives 51 polls
	// three seconds apart, about 153 seconds, and it stops then whether or not the import has
	// finished.
	for(int i=0;i<=50;i++){
		Thread.sleep(3000);
		// getProgress is called separately for each printed value, so the line count and the total
		// can come from different moments.
		System.out.println(isc.getProgress().getLineCount());
		System.out.println(isc.getProgress().getTotalLine());
	}
		}

}
