/*
 * Creates and deletes collections across the storage service and the content manager. Creation
 * first makes a storage object and sets two storage properties on it, then asks the content
 * manager's factory, through SMSUtil.wrapCollection, to wrap that object. Deletion removes the
 * storage object, optionally removes the published profile, then deletes all managers of the
 * collection. Every operation takes an optional security manager as varargs, and
 * getSecurityManager resolves it the same way each time.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.util;

import java.util.List;
import java.util.concurrent.Future;

import org.cytato.common.core.contexts.GHNContext;
import org.cytato.common.core.informationsystem.client.RPDocument;
import org.cytato.common.core.informationsystem.publisher.ISPublisher;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.security.CYTATOSecurityManagerImpl;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util.ISUtil;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.contentmanager.stubs.calls.AdminCalls;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.NameAndType;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.PropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.SMSPortType1PortType;

public class CytaToCollections {

	protected final static CYTATOLog logger = new CYTATOLog(CytaToCollections.class);

	/**
	 * The read and write flags are turned into a delegate type only inside SMSUtil, after the
	 * storage object already exists; passing both as false makes that step throw
	 * IllegalArgumentException.
	 */
	public static List<CollectionReference> createCytaToCollection(
			boolean broadcast, String collectionName,
			String collectionDescription, boolean userCollection, boolean read,
			boolean write, CYTATOScope scope,
			CYTATOSecurityManager... securityManager) throws Exception {

		logger.trace("creating collection on sms");
		String collectionId = null;
		// Failures in the storage step are logged and rethrown with a fixed message. Failures in
		// the wrapping step propagate unchanged.
		try {
			collectionId = createSMSCollection(collectionName,
					collectionDescription, scope, securityManager);
			logger.trace("collectionid: " + collectionId);
		} catch (Exception e) {
			logger.error("Failed collection creation on sms", e);
			throw new Exception("Failed collection creation on sms", e);
		}
		logger.trace("creating collection on CM");
		return SMSUtil.wrapCollection(scope, broadcast, collectionId,
				collectionDescription, userCollection, read, write);

	}

	protected static String createSMSCollection(String collectionName,
			String collectionDescription, CYTATOScope scope,
			CYTATOSecurityManager... securityManager) throws Exception {

		logger.debug("Creating new collection with name '" + collectionName + "'");

		// The name is the one the caller gave, while the type is always the fixed collection type.
		NameAndType createParameters = new NameAndType();
		createParameters.setName(collectionName);
		createParameters.setType("contentmanagement:collection");
		
		SMSPortType1PortType smsPortType1 = ISUtil.getStorageManagementPortType1(
				scope, getSecurityManager(securityManager));

		logger.trace("Calling the SMS service");
		// The ID returned here is the key for both property calls below and is also the method's
		// result.
		String newCollectionID = smsPortType1.createInfoObject(createParameters);
		logger.trace("New collection id: " + newCollectionID);
		logger.trace("Setting flavour");
		// The flavour property is set first and the description second. If the first call throws,
		// no description is stored.
		smsPortType1
		.setStorageProperty(new PropertyDescription(
				"contentmanagement:ObjectFlavour", newCollectionID,
				"xsd:string", "contentmanagement:Materialized"));
		smsPortType1.setStorageProperty(
				new PropertyDescription("contentmanagement:collectiondescription",
						newCollectionID, "xsd:string", collectionDescription));

		return newCollectionID;
	}

	/**
	 * The steps run in order, so if the storage removal throws, neither the profile nor the
	 * managers are deleted. The returned futures come from AdminCalls, one for each manager
	 * deletion it starts.
	 */
	public static List<Future<RPDocument>> deleteCytaToCollection(String collectionId, boolean deleteProfile, CYTATOScope scope,
			CYTATOSecurityManager... securityManager) throws Exception {

		deleteSMSCollection(collectionId, scope, securityManager);
		if(deleteProfile){
			removeCollectionProfile(collectionId, scope, securityManager);
		}

		return AdminCalls.deleteAllManagers(collectionId, scope, securityManager);

	}

	protected static void deleteSMSCollection(String collectionId, CYTATOScope scope,
			CYTATOSecurityManager... securityManager) throws Exception {

		SMSPortType1PortType smsPortType1 = ISUtil.getStorageManagementPortType1(
				scope, getSecurityManager(securityManager));
		smsPortType1.removeInfoObject(collectionId);

	}

	protected static void removeCollectionProfile(String collectionId, CYTATOScope scope, CYTATOSecurityManager... securityManager) throws Exception {

		// The publisher implementation comes from the node context and removes the published
		// resource whose ID is the collection ID.
		ISPublisher publisher = GHNContext.getImplementation(ISPublisher.class);
		publisher.removeCYTATOResource(collectionId, "GenericResource", scope, getSecurityManager(securityManager));

	}

	/**
	 * Only the first element is used, and any further ones are ignored. A null or empty array
	 * yields a new object each call whose isSecurityEnabled returns false.
	 */
	protected static CYTATOSecurityManager getSecurityManager(CYTATOSecurityManager... securityManager){
		if (securityManager!=null && securityManager.length>0){
			return securityManager[0];
		}else{
			return new CYTATOSecurityManagerImpl() {
				@Override
				public boolean isSecurityEnabled() {
					return false;
				}
			};
		}
	}

}
