package org.cytato.contentmanagement.layerindependent.servicehelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.logging.Log;

/** This class allows to read a properties file */
public abstract class PropertiesManager {
  /**
   * Values read from the file. load replaces this object, so a missing or unreadable file leaves
   * it empty and only defaults apply.
   */
  private Properties props;
  /**
   * Filled by setDefaults during construction and never cleared by load.
   */
  private Properties defaultProps;
  protected Log log;

  /**
   * getLog and setDefaults are called here, before subclass field initializers run. Overrides may
   * only use static members or constants, or they will see null fields.
   */
  protected PropertiesManager() {
    super();
    props = new Properties();
    defaultProps = new Properties();
    log = getLog();
    log.debug("Instantiated properties manager.");
    setDefaults();
  }

  /**
   * Sets the defaults for all the properties needed by this manager
   */
  protected abstract void setDefaults();

  public abstract String getConfigFilename();

  protected abstract Log getLog();

  /** Loads the properties from the properties file looking in the specified configuration directory */
  public void loadFromDir(File configDir) {
    log.debug("Loading properties file from directory" + configDir.getAbsolutePath());
    File propertiesFile = new File(configDir, getConfigFilename());
    load(propertiesFile);
    log.debug("done loading properties file from directory" + configDir.getAbsolutePath());
  }

  /** Loads the properties from given properties file */
  private void load(File propertiesFile) {
    log.debug("Reading properties, configuration file is: " + propertiesFile.getAbsolutePath());
    // A fresh object is made on each load, so keys from an earlier file do not carry over.
    props = new Properties();

    try (FileInputStream in = new FileInputStream(propertiesFile)) {
      props.load(in);
    } catch (FileNotFoundException e) {
      log.error("Cannot find properties file");
    } catch (IOException e) {
      log.error("IO Error while reading properties file");
      e.printStackTrace();
    }
    log.debug("Finished Reading properties");
  }

  /** Gets the given property as a String or default if the property is not found */
  public String getProperty(String propertyName) {
    return props.getProperty(propertyName, getPropertyDefault(propertyName));
  }

  /** Gets the default value of the given property */
  public String getPropertyDefault(String propertyName) {
    return defaultProps.getProperty(propertyName);
  }

  /** Gets the given property as a boolean or default value if the property is not found */
  public boolean getBooleanProperty(String propertyName) {
    return Boolean.parseBoolean(getProperty(propertyName));
  }

  /** Gets the given property as an integer or default value if the property is not found */
  public int getIntegerProperty(String propertyName) {
    return Integer.parseInt(getProperty(propertyName));
  }

  /** Gets the given property as an array of string as a String or default value if the property is not found*/
  public String[] getArrayProperty(String propertyName) {
    String propertyValue = getProperty(propertyName);

    propertyValue = propertyValue.replace('[', ' ');
    propertyValue = propertyValue.replace(']', ' ');
    propertyValue = propertyValue.trim();

    String[] values = propertyValue.split(",");

    for (int i = 0; i < values.length; i++)
      values[i] = values[i].trim();

    return values;
  }

  /** Sets the default value for the given property */
  public void setPropertyDefault(String propertyName, String value) {
    // The check skips building the message string when debug logging is off.
    if (log.isDebugEnabled())
      log.debug("Setting default value of property " + propertyName + " to " + value);

    defaultProps.setProperty(propertyName, value);
  }
}
