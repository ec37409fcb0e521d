package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response;

/**
 * defines the response types of an {@link SMSResponse}
 * 
 * 
 */
public enum SMSResponseType {

    /**
     * just an OID
     */
    OID,

    /**
     * an {@link InformationObjectResponse}
     */
    INFORMATION_OBJECT,

    /**
     * a tree of information objects, of type {@link InformationObjectTreeResponse}
     */
    INFORMATION_OBJECT_TREE

}
