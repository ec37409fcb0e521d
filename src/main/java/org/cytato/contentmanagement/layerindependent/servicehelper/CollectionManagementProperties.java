/*
 * Holds the collection management service's settings in a single PropertiesManager subclass
 * instance, created eagerly in a static field. The inherited constructor calls getLog and then
 * setDefaults, so all four defaults are registered during class initialisation, before getInstance
 * can return. Values read from CollectionManager.properties by loadFromDir override these
 * defaults.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class helps manage the properties for the collection management service
 * 
 *
 */
public class CollectionManagementProperties extends PropertiesManager{

	@Override
	public String getConfigFilename() {
	  return CONFIG_FILENAME;
	}
	
	private static CollectionManagementProperties instance = new CollectionManagementProperties();
	
	public static CollectionManagementProperties getInstance(){
		return instance;
	}

  @Override
  protected Log getLog() {
    return LogFactory.getLog(CollectionManagementProperties.class);
  }
	
	@Override
	protected void setDefaults() {
		String serviceHostBaseURL = "http://127.0.1.1:8080/wsrf/services/";
		try{
			// Any exception here is swallowed and the fallback is kept, so this step cannot make
			// building the singleton fail.
			serviceHostBaseURL = ServiceCommunication.getServiceHostBaseURL();
		} catch (Exception e) {
			/**just give up**/
		}
		setPropertyDefault(STORAGE_MANAGEMENT_SERVICE_URI_PROPERTY_NAME, serviceHostBaseURL + ServiceCommunication.STORAGE_MANAGEMENT_SERVICE_URL_SUFFIX);
		setPropertyDefault(PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME, "true");
	  setPropertyDefault(PUBLISH_COLLECTION_PROFILES_PROPERTY_NAME, "true");
		// The empty-string default makes getProperty return "" rather than null when the file
		// omits this key.
		setPropertyDefault(DEFAULT_DL_CONTEXT_PROPERTY_NAME,"");
	}

	
	static final public String CONFIG_FILENAME = "CollectionManager.properties";
	
	public static final String STORAGE_MANAGEMENT_SERVICE_URI_PROPERTY_NAME = "StorageManagementService.uri";
	public static final String PUBLISH_COLLECTION_PROFILES_PROPERTY_NAME = "PublishCollectionProfiles";
	public static final String PERFORM_ADDITIONAL_CHECKS_PROPERTY_NAME = "PerformAdditionalChecks";
	public static final String DEFAULT_DL_CONTEXT_PROPERTY_NAME = "DefaultDLContext";
}
