package org.cytato.contentmanagement.timeseriesservice.calls.importer;

import java.io.File;
import java.net.URI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.stubs.ExportAsCsvRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportStatusResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.ImportManagerServiceAddressingLocator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;

/**
 * Client for one import resource. Every method is a single remote call on the proxy built in the
 * constructor.
 */
public class ImporterServiceCall {

	CYTATOLog logger=new CYTATOLog(ImporterServiceCall.class);

	private ImportManagerPortType importManagerPT;

	public ImporterServiceCall(EndpointReferenceType epr, CYTATOScope scope,
			CYTATOSecurityManager manager) throws Exception {
		this.importManagerPT=new ImportManagerServiceAddressingLocator().getImportManagerPortTypePort(epr);
		this.importManagerPT=CYTATORemotePortTypeContext.getProxy(importManagerPT,scope,
                120000,manager);
	}

	/**
	 * starts the import of the file that the result set carries; the rows are written in the background
	 * @param rs the closed result set with the CSV file
	 * @param delimiter the field delimiter
	 * @param encoding the file's encoding
	 * @param hasHeader if the first line holds the column names
	 * @param columns which columns of the file to import
	 * @throws Exception
	 */
	public void importData(RSWrapper rs, char delimiter, String encoding, boolean hasHeader, boolean[] columns) throws Exception{
		importManagerPT.importData(new ImportDataRequest(columns, String.valueOf(delimiter), encoding, hasHeader, rs.getLocator().toString()));
	}

	/**
	 * @return the status of the import, with the lines written and the lines in all
	 * @throws Exception
	 */
	public ImportStatusResponse getProgress() throws Exception{
		return importManagerPT.getProgress(new VOID());
	}

	/**
	 * @param limit the rows to return
	 * @return the imported rows in json format
	 * @throws Exception
	 */
	public String getDataAsJson(Limit limit) throws Exception{
		return importManagerPT.getDataAsJson(limit);
	}

	/**
	 * @param header if the column names are written first
	 * @param delimiter the field delimiter
	 * @param encoding the file's encoding
	 * @param columns which imported columns to write
	 * @return the CSV file
	 * @throws Exception
	 */
	public File exportAsCsv(boolean header, String delimiter, String encoding, boolean[] columns) throws Exception{
		File file = RSWrapper.getStreamFromLocator(new URI(importManagerPT.exportAsCsv(new ExportAsCsvRequest(columns, delimiter, encoding, header))));
		logger.debug("csv exported to "+file);
		return file;
	}
}
