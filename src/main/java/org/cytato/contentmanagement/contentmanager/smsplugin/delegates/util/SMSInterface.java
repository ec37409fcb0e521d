/*
 * Declares the storage operations the plugin uses: reading single information objects and trees,
 * querying filtered objects, reading collection info, creating collections and objects, and
 * deleting or updating objects, their properties and their raw content.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import java.rmi.RemoteException;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreateInfoObjectReferencesProperties;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CreatePropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATORetrySameIOFault;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATOUnrecoverableObjectNotFoundFault;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATOUnrecoverableValueNotValidFault;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectTree;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.StorageHint;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectTreeResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.SMSResponseConfig;

/**
 * Operations the plugin performs against the storage management service. Apart from
 * getCollectionInfo, which may throw any Exception, each method declares RemoteException plus
 * specific faults, so callers can handle CYTATOUnrecoverableObjectNotFoundFault separately.
 */
public interface SMSInterface {

	/**
	 * Besides the id, it takes a collection write token and storage hints, and declares only
	 * RemoteException.
	 */
	public InfoObjectDescription getInfoObject(String id, String collectionWriteToken, StorageHint[] storageHints) throws RemoteException;

	/**
	 * Declares CYTATORetrySameIOFault but not the not-found fault; existence is answered by the
	 * boolean result.
	 */
	public boolean existsInfoObject(String id) throws RemoteException, CYTATORetrySameIOFault;

	
	/**
	 * Takes an InformationObjectTreeResponse with the id and declares all three specific faults.
	 */
	public InfoObjectTree retrieveTree(String id, InformationObjectTreeResponse responseType) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;
	/**
	 * Combines a response config with a list of SMSFilter and returns a String, not a list of
	 * trees.
	 */
	public String retrieveFilteredIOs(SMSResponseConfig responseConfig, List<SMSFilter> filters) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException ;

	/**
	 * The only method declaring plain Exception, so callers cannot catch the not-found fault by
	 * type here.
	 */
	public SMSCollectionInfo getCollectionInfo(String id) throws Exception;
	
	/**
	 * Builds a collection from a write token and a template name and returns a String; no
	 * not-found fault is declared.
	 */
	public String createCollection(String writeToken, String templateName) throws CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;

	/**
	 * Takes a single CreateInfoObjectReferencesProperties bundle and returns a String.
	 */
	public String storeInformationObject(CreateInfoObjectReferencesProperties param) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;

	/**
	 * Reports the outcome as a boolean, and may still throw the not-found fault.
	 */
	public boolean deleteInformationObject(String id) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;
	/**
	 * Removes one named property; like the call above, it returns a boolean.
	 */
	public boolean deleteInformationObjectProperty(String id, String prop) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;
	/**
	 * Takes a whole CreatePropertyDescription and returns nothing, so failures arrive only as
	 * faults.
	 */
	public void setInformationObjectProperty(String id, CreatePropertyDescription property) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;

	/**
	 * Takes content as a String; the overload below takes bytes and declares the same faults.
	 */
	public void updateInformationObjectRawContent(String id, String content) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;
	public void updateInformationObjectRawContent(String id, byte[] content) throws CYTATOUnrecoverableObjectNotFoundFault, CYTATORetrySameIOFault, CYTATOUnrecoverableValueNotValidFault, RemoteException;

}
