package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;

/**
 * Port type of an import: loads a CSV file into the import's table and reads the table back.
 */
public interface ImportManagerPortType {

	VOID importData(ImportDataRequest request) throws RemoteException, CYTATOFault;

	ImportStatusResponse getProgress(VOID request) throws RemoteException, CYTATOFault;

	String getDataAsJson(Limit limit) throws RemoteException, CYTATOFault;

	/**
	 * @return the locator of the result set that carries the CSV file
	 */
	String exportAsCsv(ExportAsCsvRequest request) throws RemoteException, CYTATOFault;
}
