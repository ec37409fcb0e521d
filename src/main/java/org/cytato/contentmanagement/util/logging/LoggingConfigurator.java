package org.cytato.contentmanagement.util.logging;

import org.apache.log4j.Logger;

/**
 * Hands out the log4j loggers of the content-management classes.
 */
public class LoggingConfigurator {

	public static Logger getLogger(Class<?> clazz) {
		return Logger.getLogger(clazz);
	}
}
