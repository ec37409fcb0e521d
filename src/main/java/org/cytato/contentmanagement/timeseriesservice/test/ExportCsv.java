/*
 * Opens an existing importer resource whose identifier is the first command-line argument and asks
 * it to export its data as CSV with a comma separator.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterFactoryCall;
import org.cytato.contentmanagement.timeseriesservice.calls.importer.ImporterServiceCall;

public class ExportCsv {

	public static void main(String[] args) throws Exception {
		CYTATOSecurityManager secMan=new CYTATOSecurityManagerImpl(){
			@Override
			public boolean isSecurityEnabled() {
				return false;
			}};
		ImporterFactoryCall fc=new ImporterFactoryCall(CYTATOScope.getScope("/cytato/devsec"),secMan);
		// open returns the endpoint reference that the service call then targets in the same
		// scope; running without an argument makes args[0] throw ArrayIndexOutOfBoundsException.
		ImporterServiceCall tscall=new ImporterServiceCall(fc.open(args[0]),CYTATOScope.getScope("/cytato/devsec"),secMan);
		tscall.exportAsCsv(true, ",", "UTF-8", new boolean[]{true,true,true,true,true,false,true,true,true,true,true,false,true,true,false});
	}

	
}
