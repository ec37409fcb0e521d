/*
 * Implements the import manager operations by handing each request to the ImportResource that the
 * current call addresses. Each method logs any exception and rethrows it wrapped in a CYTATOFault
 * naming the operation.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ImportContext;
import org.cytato.contentmanagement.timeseriesservice.stubs.ExportAsCsvRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportStatusResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;

/**
 * The import manager port type: each call acts on the import resource it addresses.
 */
public class ImportManager {

	private CYTATOLog logger = new CYTATOLog (ImportManager.class);

	/**
	 * The resource is looked up on every call, so the manager keeps no state of its own.
	 */
	private ImportResource getResource() throws Exception {
		return (ImportResource) ImportContext.getPortTypeContext().getResource();
	}

	public VOID importData(ImportDataRequest request) throws CYTATOFault{
		try {
			// This returns once the table exists and the background insertion has started; the
			// caller follows the insertion through getProgress.
			getResource().importData(request);
			return new VOID();
		}catch (Exception e) {
			logger.error("error importing data", e);
			throw new CYTATOFault(e, new String[]{"error importing data"});
		}
	}

	public ImportStatusResponse getProgress(VOID request) throws CYTATOFault{
		try {
			// Reports rows written so far, total data lines and status, which change while the
			// import thread runs.
			return getResource().getProgress();
		}catch (Exception e) {
			logger.error("error getting the progress", e);
			throw new CYTATOFault(e, new String[]{"error getting the progress"});
		}
	}

	public String getDataAsJson(Limit limit) throws CYTATOFault{
		try {
			// The limit bounds which rows, ordered by row number, are returned.
			return getResource().getDataAsJson(limit);
		}catch (Exception e) {
			logger.error("error getting data as json", e);
			throw new CYTATOFault(e, new String[]{"error getting data as json"});
		}
	}

	public String exportAsCsv(ExportAsCsvRequest request) throws CYTATOFault{
		try {
			// The result is the locator of a result set that carries the CSV file.
			return getResource().exportAsCsv(request);
		}catch (Exception e) {
			logger.error("error exporting as csv", e);
			throw new CYTATOFault(e, new String[]{"error exporting as csv"});
		}
	}
}
