package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

/**
 * 
 * Useful constants for the SMS plugin
 * 
 *
 */
public class SMSConstants {

	/**
	 * Name of the collection description property
	 */
	public static final String COLLECTION_DESCRIPTION_PROPERTY = "contentmanagement:collectiondescription";
}
