/*
 * Declares the remote operations of the import factory, and each can fail with RemoteException or
 * CYTATOFault. Imports are named by string id. openImport turns an id into an endpoint reference,
 * the address through which an import manager's operations reach that import.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;

/**
 * Port type of the import factory: creates, lists, opens and removes imports.
 */
public interface ImportFactoryPortType {

	CreateImportResponse createImportManager(CreateImportRequest request) throws RemoteException, CYTATOFault;

	VOID removeImportManager(String id) throws RemoteException, CYTATOFault;

	ImportedItemsArray getImportedItems(String user) throws RemoteException, CYTATOFault;

	ImportedItem getItem(String id) throws RemoteException, CYTATOFault;

	EndpointReferenceType openImport(String id) throws RemoteException, CYTATOFault;
}
