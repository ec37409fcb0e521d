/*
 * Holds the content management service's settings in an eagerly created singleton
 * PropertiesManager. Its only default is the storage management service URI, derived from the
 * container base URL or from a fixed local fallback. Values in ContentManager.properties override
 * it after loadFromDir.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class helps manage the properties for the content management service
 * 
 *
 */
public class ContentManagementProperties extends PropertiesManager{

	@Override
	public String getConfigFilename() {
	  return CONFIG_FILENAME;
	}
	
	private static ContentManagementProperties instance = new ContentManagementProperties();
	
	public static ContentManagementProperties getInstance(){
		return instance;
	}

  @Override
  protected Log getLog() {
    return LogFactory.getLog(ContentManagementProperties.class);
  }
	
	@Override
	protected void setDefaults() {
		String serviceHostBaseURL = "http://127.0.1.1:8080/wsrf/services/";
		// A failure to read the base URL is ignored and the fallback prefix is kept, so building
		// the singleton does not fail here.
		try{
			serviceHostBaseURL = ServiceCommunication.getServiceHostBaseURL();
		} catch (Exception e) {
			/**just give up**/
		}
		setPropertyDefault(STORAGE_MANAGEMENT_SERVICE_URI_PROPERTY_NAME, serviceHostBaseURL + ServiceCommunication.STORAGE_MANAGEMENT_SERVICE_URL_SUFFIX);
	}

	
	static final String CONFIG_FILENAME = "ContentManager.properties";
	public static final String STORAGE_MANAGEMENT_SERVICE_URI_PROPERTY_NAME = "StorageManagementService.uri";
	/**
	 * No default is registered for this key, so getProperty returns null and getBooleanProperty
	 * returns false unless the file sets it.
	 */
	public static final String RUNNING_LOCAL_TEST_PROPERTY_NAME = "runningLocalTest";
}
