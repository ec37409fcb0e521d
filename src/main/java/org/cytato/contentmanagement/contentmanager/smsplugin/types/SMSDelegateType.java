package org.cytato.contentmanagement.contentmanager.smsplugin.types;

import javax.xml.bind.annotation.XmlEnum;

/**
 * This enumeration is an option to choose a specific delegateType for the content manager object in the SMSPlugin.
 */
@XmlEnum
public enum SMSDelegateType {

	/**
	 * This value represent read only access to the content manager
	 */
	READ,
	
	/**
	 * This value represent write only access to the content manager
	 */
	WRITE,

	/**
	 * This value represent full access ( read/write access ) to the content manager
	 */
	FULL
	
	
}
