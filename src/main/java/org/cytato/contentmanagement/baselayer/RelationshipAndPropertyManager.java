package org.cytato.contentmanagement.baselayer;

import java.util.List;
import java.util.Map;

import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicInfoObjectDescription;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicReferenceDescription;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

public interface RelationshipAndPropertyManager {

	
	public abstract String createInfoObject(String objectID, String objectMimeType, BasicStorageHints hints) throws BaseLayerException;

	/**
	 * Retrieves the information of this object. If not present null.
	 * 
	 * @param objectID
	 * @return null if not present, otherwise the object's info
	 * @throws BaseLayerException
	 */
	public abstract BasicInfoObjectDescription getInfoObjectDescription(String objectID) throws BaseLayerException;
	public abstract boolean existsInfoObject(String objectID) throws BaseLayerException;

	/**
	 * Retrieves properties, references and content location information for the specified ID.
	 * 
	 * @param objectID
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract BasicInfoObjectDescription getInfoObjectDescription(String objectID, boolean includeProperties, boolean includeReferences,
			boolean includeContentLocations) throws BaseLayerException;

	/**
	 * Removes everything associated with this object, including references and properties.
	 * Does not remove raw content (this has to be done via {@link #removeAllRawContentOf(String, BasicStorageHints)}
	 * @param objectID
	 * @throws BaseLayerException
	 */
	public abstract boolean removeInfoObject(String objectID) throws BaseLayerException;

	/**
	 * Creates and adds a new reference from the source info object to a target info object.
	 * This reference has a name which helps defining the semantics of the relationship,
	 * e.g. (source=Report, target=Collection, type=Component, name=WP21.1)
	 * If the referenced target does not exist, a corresponding InfoObject is created containing
	 * the minimum required properties (objectID and system-type)
	 * @param sourceId must exist previously
	 * @param targetId can be anything, will be created automatically
	 * @param type the type of this reference, this can help identify the semantics of it (e.g. "library-member")
	 * @param name the specific name of this reference, such as (e.g. "Book of Alexandria - Volume I")
	 * @throws BaseLayerException
	 */
	public abstract void addReference(String sourceId, String targetId, String type, String name, long position, String description) throws BaseLayerException;

	/**
	 * Removes a single reference of source or target.
	 * 
	 * @param referenceType the type of this reference, this can help identify the semantics of it (e.g. "library-member")
	 * @param referenceName the specific name of this reference, such as (e.g. "Book of Alexandria - Volume I")
	 */
	public abstract boolean removeReference(String uniqueSource, String uniqueTarget, String referenceType, String referenceName)
			throws BaseLayerException;

	public BasicReferenceDescription getReference(String uniqueSource, String uniqueTarget) throws BaseLayerException;

	public boolean existsReference(String sourceId, String targetId, String referenceType, String referenceName) throws BaseLayerException;
	
	/**
	 * Retrieves (without any ordering) all the references having as source the specified source OID and the specified referenceType/name.
	 * Any null value of the arguments is interpreted as "any value".
	 */
	public abstract List<BasicReferenceDescription> retrieveReferences(String sourceID, String referenceType, String referenceName) throws BaseLayerException;

	/**
	 * 
	 * Retrieves (more or less in the order specified by the position value of the {@link BasicReferenceDescription} contained)
	 * all the references having as source the specified sourceOID and the specified referenceType/referenceName.
	 * Any null value of the arguments is interpreted as "any value".
	 * 
	 * @param sourceID
	 * @param referenceType
	 * @param referenceName
	 * @return an ordered (more or less) list
	 * @throws BaseLayerException
	 */
	public abstract List<BasicReferenceDescription> retrieveReferencesOrderedByPosition(String sourceID, String referenceType, String referenceName) throws BaseLayerException;
	
	/**
	 * 
	 * Determines how many are the references having the specified objectID as source or target, and the specified referenceType/referenceName.
	 * Any null value of the arguments is interpreted as "any value".
	 * 
	 * @param objectID
	 * @param asSource
	 * @param referenceType
	 * @param referenceName
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract long countReferences(String objectID, boolean asSource, String referenceType, String referenceName) throws BaseLayerException;


	/**
	 * Retrieves a List of objectID that are source of references having as target the the specified targetOID
	 * and the specified referenceType/referenceName.
	 * Any null value of the arguments is interpreted as "any value".
	 * 
	 * @param targetID
	 * @param referenceType
	 * @param referenceName
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract List<String> retrieveReferredSourceOIDs(String targetID, String referenceType, String referenceName) throws BaseLayerException;

	/**
	 * Retrieves a List of objectID that are target of references having as source the the specified sourceOID
	 * and the specified referenceType/referenceName.
	 * Any null value of the arguments is interpreted as "any value".
	 * 
	 * @param sourceID
	 * @param referenceType
	 * @param referenceName
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract List<String> retrieveReferredTargetOIDs(String sourceID, String referenceType, String referenceName) throws BaseLayerException;

	/**
	 * Retrieves the OID referred by the current objectID and the information,
	 * following the references referred by the objectID and having the specified referenceType/referenceName.
	 * Any null value of the arguments is interpreted as "any value".
	 * 
	 * The nature (source or target) and further details of each reference are obtained with {@link #getReference(String, String)}.
	 * @param objectID
	 * @param referenceType
	 * @param referenceName
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract List<BasicReferenceDescription> retrieveReferred(String objectID, String referenceType, String referenceName) throws BaseLayerException;

	
	/**
	 * Sets a property for the specified objectID.
	 * 
	 * If the info object does not exist, it is automatically created.
	 *
	 * @param objectID
	 * @param propertyName
	 * @param propertyType
	 * @param propertyValue
	 * @throws BaseLayerException
	 */
	public abstract void setProperty(String objectID, String propertyName, String propertyType, String propertyValue) throws BaseLayerException;

	/**
	 * Removes the property having the specified name for the objectID
	 * 
	 * @returns true is the property existed, false otherwise
	 */
	public abstract boolean unsetProperty(String objectID, String propertyName) throws BaseLayerException;

	
	/**
	 * 
	 * Retrieves the property set for the specified objectID having the specified property name. 
	 * 
	 * @param objectID
	 * @param propertyName
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract BasicPropertyDescription getProperty(String objectID, String propertyName) throws BaseLayerException;
	
	public abstract boolean hasProperty(String uniqueSource, String propertyName) throws BaseLayerException;

	
	/**
	 * 
	 * Retrieves all the properties set for the specified objectID.
	 * 
	 * @param objectID
	 * @return
	 * @throws BaseLayerException
	 */
	public abstract Map<String, BasicPropertyDescription> retrieveObjectProperties(String objectID) throws BaseLayerException;

	/**
	 * Retrieves all the OID having any of the specified properties and values
	 * Any null value of the arguments is interpreted as "any value".
	 */
	public abstract List<String> retrieveOIDByProperty(String propertyName, String propertyValue) throws BaseLayerException;

	
	/**
	 * Adds a RawContentLocation to the specified objectID.
	 * 
	 * If the info object does not exist, it is automatically created.
	 *
	 * @param objectID
	 * @param location
	 * @throws BaseLayerException
	 */
	public abstract void addLinkContentLocation(String objectID, RawContentLocation location) throws BaseLayerException;

	/**
	 * Removes a RawContentLocation from the objectID having it.
	 * 
	 * @param location
	 * @throws BaseLayerException
	 */
	public abstract boolean removeLinkContentLocation(RawContentLocation location) throws BaseLayerException;

	/**
	 * Removes all the {@link RawContentLocation} associated with the specified objectID.
	 * 
	 * It also delete raw content, according to the hints.
	 * 
	 * @param objectID
	 * @throws BaseLayerException
	 */
	public abstract boolean removeAllRawContentOf(String objectID, BasicStorageHints hints) throws BaseLayerException;

	/**
	 * Retrieves all the RawContentLocation associated with the specified objectID.
	 * 
	 * @param objectID
	 * @throws BaseLayerException
	 */
	public abstract List<RawContentLocation> retrieveObjectContentLocations(String objectID) throws BaseLayerException;

	/**
	 * Updates a RawContentLocation associated with the specified objectID
	 * @param objectID
	 * @param location
	 * @throws BaseLayerException
	 */
	public abstract void updateLinkContentLocations(String objectID, RawContentLocation location)throws BaseLayerException;
	public boolean hasRawContent(String objectID) throws BaseLayerException;
	
}
