/*
 * Remote interface of the import manager. Two calls start an import, from CSV or from SDMX, and
 * each returns a String. The other calls take a code-list identifier, a user or a JSON request,
 * and they report on or remove imports. Every method may fail with a RemoteException or a
 * CYTATOFault.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnsDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.DataAsJsonRequest;

/**
 * Port type of the code-list import manager: imports code lists from CSV or SDMX, follows, reads, lists and removes the imports.
 */
public interface CodelistImportManagerPortType {

	public String importFromCsv(ImportFromCsvRequest request) throws RemoteException, CYTATOFault;

	public String importFromSdmx(ImportFromSdmxRequest request) throws RemoteException, CYTATOFault;

	/**
	 * Lists the imports, chosen by the user name passed, as one wrapped array.
	 */
	public CLImportedItemsArray getImportedCodelists(String user) throws RemoteException, CYTATOFault;

	public ImportStatusResponse getImportStatus(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	public String getDataAsJson(DataAsJsonRequest request) throws RemoteException, CYTATOFault;

	public CodelistColumnsDefinitionArray getColumnsDefinition(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	/**
	 * Returns a boolean, unlike the code-list manager's remove, which returns VOID.
	 */
	public boolean remove(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	public CLImportedItem getCLImportItem(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;
}
