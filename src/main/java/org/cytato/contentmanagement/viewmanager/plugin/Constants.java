/*
 * Collects the string and qualified-name constants shared by the view manager's plugin code:
 * service identity, two namespaces, a JNDI base name with the port-type names built from it,
 * resource-property names and two type tags. Every member is a compile-time or
 * class-initialisation constant, so nothing here holds changing state.
 */
package org.cytato.contentmanagement.viewmanager.plugin;

import javax.xml.namespace.QName;

public class Constants {
	public static final String SERVICE_NAME = "ContentManager";
	public static final String SERVICE_CLASS = "ContentManagement";
	
	public static final String NS = "http://cytato-system.org/namespaces/contentmanagement/contentmanager";
	public static final String COMMON_NS = "http://cytato-system.org/namespaces/common";
	
	public static final String JNDI_NAME = "cytato/contentmanagement/contentmanager";
	
	public static final String ACTIVATIONRECORD_TYPE = "ActivationRecord";
	public static final String ACTIVATIONRECORD_NAME = "CMSRecord";

	/**
	 * Port-type names are JNDI_NAME plus a suffix, e.g.
	 * "cytato/contentmanagement/contentmanager/factory".
	 */
	public static final String FACTORY_PT_NAME = JNDI_NAME+"/factory";
	public static final String READ_PT_NAME = JNDI_NAME+"/readmanager";
	
	public static final String WRITE_PT_NAME = JNDI_NAME+"/writemanager";
	
	public static final String FACTORY_PLUGIN_RPNAME = "Plugin";
	/**
	 * Shares the local name "Plugin" with PLUGIN_RP but sits in NS rather than COMMON_NS, so the
	 * two QNames are not equal.
	 */
	public static final QName FACTORY_PLUGIN_RP = new QName(NS,FACTORY_PLUGIN_RPNAME);
	public static final String COLLECTIONID_RPNAME = "CollectionID";
	public static final QName COLLECTIONID_RP = new QName(COMMON_NS,COLLECTIONID_RPNAME);
	
	public static final String TYPE_RPNAME = "Type";
	public static final String PLUGIN_RPNAME = "Plugin";
	
	/**
	 * Both QNames live in COMMON_NS, as do COLLECTIONID_RP and STATE_RP.
	 */
	public static final QName TYPE_RP = new QName(COMMON_NS,TYPE_RPNAME);
	public static final QName PLUGIN_RP = new QName(COMMON_NS,PLUGIN_RPNAME);
	
	public static final String READ_TYPE = "gDocRead";
	public static final String WRITE_TYPE = "gDocWrite";

	public static final String STATE_RPNAME = "State";
	public static final QName STATE_RP = new QName(COMMON_NS,STATE_RPNAME);
	
}
