/*
 * Naming values for the view manager client: the service class and name used to discover it, the
 * XML namespaces, the JNDI name that both port type names extend, plugin names and resource
 * property names. ViewCall reads SERVICE_CLASS, SERVICE_NAME, FACTORY_PT_NAME and
 * DEFAULT_PLUGIN_NAME from here.
 */
package org.cytato.contentmanagement.viewmanager.stubs.calls;

public class Constants {

    public static final String SERVICE_NAME = "ViewManager";
    public static final String SERVICE_CLASS = "ContentManagement";
    /**
     * Same namespace that package-info gives the JAXB classes of the calls package.
     */
    public static final String NS = "http://cytato-system.org/namespaces/contentmanagement/viewmanager";
    public static final String COMMON_NS = "http://cytato-system.org/namespaces/common";

	public static final String JNDI_NAME = "cytato/contentmanagement/viewmanager";
	/**
	 * Port type name used to find the factory and appended to endpoint URLs, giving
	 * "cytato/contentmanagement/viewmanager/factory".
	 */
	public static final String FACTORY_PT_NAME = JNDI_NAME + "/factory";
    public static final String VIEW_PT_NAME = JNDI_NAME + "/view";

	public static final String SINGLETON_FACTORY_ID = "factory";

    public static final String METADATA_PLUGIN_NAME = "MetadataPlugin";
    public static final String ANNOTATION_PLUGIN_NAME = "AnnotationPlugin";
    public static final String DEFAULT_PLUGIN_NAME = "DefaultVMPlugin";

    /**
     * Same value as the element name that ViewCall's plugin condition matches.
     */
    public static final String PLUGIN_RPNAME = "Plugin";
    public static final String VIEW_RPNAME = "View";

    public static String ACTIVATIONRECORD_TYPE = "ActivationRecord";
    public static String ACTIVATIONRECORD_NAME = "VMRecord";
	
}
