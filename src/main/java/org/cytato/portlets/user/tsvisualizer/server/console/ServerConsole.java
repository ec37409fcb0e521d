package org.cytato.portlets.user.tsvisualizer.server.console;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerConsole {
	
	
	private static final Logger log = LoggerFactory.getLogger(ServerConsole.class);
	private static final String PREFIX = "*** [TSV] ";
	
	/**
	 * Discards the message; message logging is currently disabled
	 * @param msg the message to be logged 
	 */
	public static final void log(String msg){
	}
	
	
	/**
	 * Logs an exception
	 * @param e the exception to be logged
	 */
	
	public static final void err(Exception e){
		
		// Writes the prefixed message at info level, then the full stack trace to standard output
		// rather than through the logger.
		log.info(PREFIX + e.getMessage()+" ");
		e.printStackTrace(System.out);;
	
	}

	
}
