/*
 * Remote interface of the code-list manager. One call creates a code list from a curation and
 * returns a String. The others take an identifier, an id or a request, and they read, list, export
 * or remove code lists. Every method may fail with a RemoteException or a CYTATOFault.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnsDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistIdentifier;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.DataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * Port type of the code-list manager: creates code lists from code-list curations, lists, reads, exports and removes them.
 */
public interface CodelistManagerPortType {

	public String createCodeList(CreateCodeListRequest request) throws RemoteException, CYTATOFault;

	public Status getCodeListStatus(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	public String getDataAsJson(DataAsJsonRequest request) throws RemoteException, CYTATOFault;

	public CodelistColumnsDefinitionArray getColumnsDefinition(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	/**
	 * Takes a VOID request because it needs no parameters, and returns the code lists in one
	 * wrapped array.
	 */
	public CodelistItemsArray getCodelists(VOID request) throws RemoteException, CYTATOFault;

	public CodelistItem getCodelistItem(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	public VOID remove(CodelistIdentifier identifier) throws RemoteException, CYTATOFault;

	public int getSize(String id) throws RemoteException, CYTATOFault;

	public String getCodes(DataAsJsonRequest request) throws RemoteException, CYTATOFault;

	/**
	 * The request carries the identifier and the header flag; the CSV text comes back as a single
	 * String.
	 */
	public String export(CLExportRequest request) throws RemoteException, CYTATOFault;
}
