package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

/**
 * the location where to return the raw content downloaded in the SMS responses
 * 
 * 
 */
public enum RawContentLocationType {
    /**
     * does not return raw content
     */
    NONE,
    /**
     * returns the raw content in the response
     */
    INMESSAGE,
    /**
     * returns the raw content in the response according to a given {@link org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyCondition}
     */
    INMESSAGE_CONDITIONAL,
    /**
     * returns the raw content at a given location
     */
    LOCATION,
    /**
     * returns the raw content as a URL
     */
    AS_URL

}
