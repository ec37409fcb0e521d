package org.cytato.contentmanagement.layerindependent.servicehelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains utility methods to debug
 * 
 *
 */
public class DebugUtils {
  
  
  private static final Log log = LogFactory.getLog(DebugUtils.class);


  /**
   * Prints the current call stack
   */
  public static void printStackTrace(){
    try {
      // Throwing and catching captures the stack at this point. The trace goes to standard error.
      throw new Exception("StrackTraceMe!");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Logs (as debug) the current call stack
   */
  public static void logStackTrace(){
    try {
      throw new Exception("StrackTraceMe!");
    } catch (Exception e) {
      // Output appears only when debug logging is enabled for this class.
      log.debug("Tracing current call stack:",e);
    }
  }
}
