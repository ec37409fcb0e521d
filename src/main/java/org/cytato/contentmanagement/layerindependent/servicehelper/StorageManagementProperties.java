/*
 * Holds the storage management service's settings in an eagerly created singleton
 * PropertiesManager. setDefaults runs from the inherited constructor during class initialisation.
 * It gives only the additional-checks flag a default, true. Every other key named here yields null
 * from getProperty unless StorageManager.properties, read by loadFromDir, provides it.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class helps manage the properties for the storage management service
 * 
 *
 */
public class StorageManagementProperties extends PropertiesManager{

	@Override
	public String getConfigFilename() {
	  return CONFIG_FILENAME;
	}
	
	private static StorageManagementProperties instance = new StorageManagementProperties();
	
	public static StorageManagementProperties getInstance(){
		return instance;
	}

  @Override
  protected Log getLog() {
    return LogFactory.getLog(StorageManagementProperties.class);
  }
	
	/**
	 * Declared public, so any caller can run it again; doing so only re-registers the same
	 * default.
	 */
	@Override
	public void setDefaults() {
		setPropertyDefault(PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME, "true");
	}

	
	static final String CONFIG_FILENAME = "StorageManager.properties";
	
	public static final String PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME = "PerformAdditionalChecks";	
	public static final String DEFAULT_RAW_FILE_CONTENT_MANAGER_PROPERTY_NAME = "DefaultRawFileContentManager";
	public static final String DEFAULT_RELATIONSHIP_AND_PROPERTY_MANAGER_PROPERTY_NAME = "DefaultRelationshipAndPropertyManager";
	/**
	 * This key and the others after the first have no default. So, for example, getIntegerProperty
	 * on this key throws NumberFormatException when the file omits it, because Integer.parseInt
	 * receives null.
	 */
	public static final String DEFAULT_BUFFER_SIZE_PROPERTY_NAME = "DefaultBufferSize";
	public static final String DEFAULT_SMALL_SIZE_PROPERTY_NAME = "DefaultSmallFileSizeThreshold";
	public static final String PROTOCOL_HANDLERS_NUMBER_PROPERTY_NAME = "protocol.handler.count";
	public static final String PROTOCOL_HANDLER_PROPERTY_NAME = "protocol.handler";
	public static final String MANAGERS_NUMBER_PROPERTY_NAME = "manager.count";
	public static final String MANAGER_PROPERTY_NAME = "manager";
	public static final String ABSOLUTE_PATH_PLACEHOLDER_FOR_ETC_SMS = "${etc/SMS}$";
}
