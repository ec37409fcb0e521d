package org.cytato.contentmanagement.layerindependent.servicehelper;

import java.io.IOException;

import org.globus.wsrf.container.ServiceHost;

public class ServiceCommunication {

	public static final String CONTENT_MANAGEMENT_SERVICE_CLASS = "ContentManagement";
	public static final String STORAGE_MANAGEMENT_SERVICE_NAME = "StorageManagementService";
	public static final String STORAGE_MANAGEMENT_SERVICE_PORTTYPE_NAME = "SMSPortType1";
	public static final String STORAGE_MANAGEMENT_SERVICE_PACKAGE_NAME = "org.cytato.contentmanagement.storagelayer.storagemanagementservice";
	public static final String COLLECTION_MANAGEMENT_SERVICE_NAME = "CollectionManagementService";
	public static final String CONTENT_MANAGEMENT_SERVICE_NAME = "ContentManagementService";

	public static final String WS_CORE_SERVICE_URL_INFIX = "/wsrf/services/";
	public static final String LOCAL_EPR_URL_PREFIX = "local://" + WS_CORE_SERVICE_URL_INFIX;
	public static final String CYTATO_SERVICE_URL_SUFFIX = "cytato/";
	public static final String CONTENT_MANAGEMENT_URL_SUFFIX = "cytato/contentmanagement/";
	public static final String STORAGE_MANAGEMENT_SERVICE_URL_SUFFIX = "cytato/contentmanagement/storagelayer/storagemanagementservice/porttype1";
	public static final String CONTENT_MANAGEMENT_SERVICE_URL_SUFFIX = "cytato/contentmanagement/contentlayer/contentmanagementservice/porttype1";
	public static final String COLLECTION_MANAGEMENT_SERVICE_URL_SUFFIX = "cytato/contentmanagement/contentlayer/collectionmanagementservice/porttype1";
	
	public static final String WSDL_URL_SUFFIX = "?wsdl";
	
	
	public static String getLocalURL(String serviceSuffix){
		return LOCAL_EPR_URL_PREFIX + serviceSuffix;
	}

	/**
	 * Any IOException from ServiceHost goes to the caller. The properties classes catch it and
	 * fall back to a fixed address.
	 */
	public static String getServiceHostBaseURL() throws IOException {
		return ServiceHost.getBaseURL().toString();
	}
	
	public static String getURL(String host, int port, String serviceSuffix, boolean containerStartsWithNosecParam){
		return (containerStartsWithNosecParam ? "http://" : "https://") + host + ":"+port+WS_CORE_SERVICE_URL_INFIX+serviceSuffix;
	}

	/**
	 * Always builds an http address.
	 */
	public static String getURL(String host, int port, String serviceSuffix){
		return getURL(host, port, serviceSuffix,true);
	}
}
