/*
 * Runs an end-to-end flow: it creates an importer, uploads the file named by the first argument,
 * waits for the import, starts a curation on the imported data and applies two edits. The
 * importer's reference id links the import to the curation, and each stage is awaited by polling
 * before the next one begins. streamToFile is a standalone stream-copy helper.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.stubs.CreateImportResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.StartResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.curation.CurationServiceCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;

public class TestTotal {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		ImporterFactoryCall ifc=new ImporterFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		CreateImportResponse response=ifc.create("jdoe-test", "test", "john.doe", "pisa", "","","");
		System.out.println("resource importer created "+response.getReferenceId());
		ImporterServiceCall isc=new ImporterServiceCall(response.getEndpointReference(),CYTATOScope.getScope("/cytato/devsec"),secMan);
		System.out.println("resource contacted");
		RSWrapper wrapRs=new RSWrapper(CYTATOScope.getScope("/cytato/devsec"));
		
		// the input file is sent as it is
		File file=new File(args[0]);
		wrapRs.add(file);
		wrapRs.close();
		isc.importData(wrapRs,',',"Utf-8",true,new boolean[]{true,true,true,true,true,true,false,false});
		System.out.println(isc.getProgress());
		Thread.sleep(4000);
		// The loop ends once totalLine is no longer above lineCount: 1000 against 400 keeps
		// waiting, while 1000 against 1000 stops. If totalLine is not yet above lineCount at the
		// first check, the loop ends at once.
		while(isc.getProgress().getTotalLine()>isc.getProgress().getLineCount())
			Thread.sleep(3000);
		CurationFactoryCall fcall=new CurationFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		// The curation is started from response.getReferenceId(), so it refers to the data just
		// imported.
		StartResponse resp = fcall.startCuration("prova","","",response.getReferenceId());
		CurationServiceCall scall=new CurationServiceCall(resp.getEndpointReference(),CYTATOScope.getScope("/cytato/devsec"),secMan);
		// Edits are issued only after isUnderInitialization stops returning Status.Open, which is
		// checked every second.
		while(scall.isUnderInitialization()==Status.Open){
			Thread.sleep(1000);
		}
		scall.replaceEntryValue("FAO", "MAO", "field0");
		scall.editDimension("4","field1", "NAME_EN");

	}
	
	/**
	 * Same copy helper as in OpenTS: it uses 8096-byte chunks and closes both streams only on an
	 * exception before rethrowing.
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
