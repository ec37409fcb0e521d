/*
 * Carries the parameters for wrapping an existing storage collection: its ID, description and
 * user-collection flag, plus the delegate type inherited from SMSCreateParameters. SMSUtil fills
 * one in, and ConversionUtil marshals it into the XML payload of a factory request.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.types;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element is qualified with this namespace, so unmarshalling accepts only elements in the
 * same namespace.
 */
@XmlRootElement(namespace = "http://cytato-system.org/namespaces/contentmanagement/contentmanager/smsplugin")
public class SMSWrapCollection extends SMSCreateParameters {

    protected String collectionID;

    protected String collectionDescription;
    
    protected boolean userCollection;

    /**
     * JAXB needs this no-argument constructor to unmarshal; the delegate type then keeps its FULL
     * default.
     */
    public SMSWrapCollection() {
    }

    /**
     * The delegate type is passed straight to the superclass, so a null argument overwrites the
     * FULL default.
     */
    public SMSWrapCollection(String collectionID, String collectionDescription, boolean userCollection, SMSDelegateType delegateType) {
    	super(delegateType);
        this.collectionID = collectionID;
        this.collectionDescription = collectionDescription;
        this.userCollection = userCollection;
    }
    
    @XmlElement
    public String getCollectionID() {    
        return collectionID;
    }

    public void setCollectionID(String id) {
        this.collectionID = id;
    }
    
    /**
     * Gets the collection description.
     * @return the collection description.
     */
    @XmlElement    
    public String getCollectionDescription() {
        return collectionDescription;
    }

    public void setCollectionDescription(String description) {
        this.collectionDescription = description;
    }
    
    /**
	 * @return the userCollection
	 */
    @XmlElement
    public boolean isUserCollection() {
		return userCollection;
	}

    public void setUserCollection(boolean userCollection) {
    	this.userCollection = userCollection;
    }
    
}
