package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.importer.model;

/**
 * Marker interface to tag the SMS commands to execute
 *
 */
public interface SMSCommand {
	
}
