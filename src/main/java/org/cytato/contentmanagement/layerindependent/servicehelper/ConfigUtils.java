/*
 * Locates a service's configuration directory and reads properties files. getConfigDir looks up a
 * JNDI entry scoped to the service of the current ResourceContext, so it needs a resource context
 * to be available. It joins the looked-up value onto the container base directory and checks the
 * result before returning it. loadProperties reads a given file into a fresh Properties object.
 */
package org.cytato.contentmanagement.layerindependent.servicehelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.Context;

import org.globus.wsrf.ResourceContext;
import org.globus.wsrf.config.ContainerConfig;
import org.globus.wsrf.jndi.JNDIUtils;

/**
 * This class contains utility methods that are used to configure and lookup services
 * 
 *
 */
public class ConfigUtils {
	
	public static final String JNDI_SERVICE_CTX_LOOKUP_PREFIX = "java:comp/env/services/";
	public static final String CONFIG_DIRECTORY_VARIABLE_NAME = "/configDir";
	
	
	/**
	 * Gets the directory, inside the container base directory, where the service configuration files are
	 * located
	 * @return the service configuration directory
	 * @throws Exception 
	 */
	public static File getConfigDir () throws Exception{
	
		Context ctx = JNDIUtils.initJNDI();
		String lookup = JNDI_SERVICE_CTX_LOOKUP_PREFIX;
		// Inserts whatever getService returns between the prefix and "/configDir", giving
		// java:comp/env/services/<service>/configDir.
		lookup = lookup + ResourceContext.getResourceContext().getService();
		lookup = lookup + CONFIG_DIRECTORY_VARIABLE_NAME;
		// The looked-up value is taken as relative to the container base directory. The trailing
		// separator does not affect the File checks below.
		String configPath = ContainerConfig.getBaseDirectory()  + File.separator
				+ ctx.lookup(lookup) + File.separator;
		File theConfigDir = new File(configPath);
		// The checks run in the order existence, directory, readability, so the message names the
		// first condition that fails.
		if (!theConfigDir.exists()) throw new IOException("The specified configuration directory " + configPath + " does not exist!");
		if (!theConfigDir.isDirectory()) throw new IOException("The specified configuration directory " + configPath + " does is not a directory!");
		if (!theConfigDir.canRead()) throw new IOException("The specified configuration directory " + configPath + " cannot be read!");
		
		return theConfigDir;
	}
	
	
	
	/**
	 * Unlike PropertiesManager.load, this lets a missing or unreadable file reach the caller as an
	 * IOException.
	 */
	public static Properties loadProperties(File propertiesFile) throws IOException{
		Properties config = new Properties();
		FileInputStream in = new FileInputStream(propertiesFile);
		try {
			config.load(in);
		} finally {
			in.close();
		}
		return config;		
	}
	
	
}
