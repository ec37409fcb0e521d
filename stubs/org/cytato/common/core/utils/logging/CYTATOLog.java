// Stand-in for the framework's logger (org.cytato.common.core.utils.logging.CYTATOLog), over log4j 1.2.
// Without a log4j configuration it logs to the console at the level named by the system property
// cytato.log.level (default DEBUG).
package org.cytato.common.core.utils.logging;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class CYTATOLog {

	private static volatile boolean configured;

	private final Logger logger;

	public CYTATOLog(Class<?> clazz) {
		configure();
		logger = Logger.getLogger(clazz);
	}

	private static synchronized void configure() {
		if (configured) return;
		configured = true;
		Logger root = Logger.getRootLogger();
		if (!root.getAllAppenders().hasMoreElements()) {
			root.addAppender(new ConsoleAppender(new PatternLayout("%d{HH:mm:ss,SSS} %-5p %c{1} - %m%n")));
			root.setLevel(Level.toLevel(System.getProperty("cytato.log.level", "DEBUG"), Level.DEBUG));
		}
	}

	public void trace(String msg) { logger.trace(msg); }
	public void trace(String msg, Throwable t) { logger.trace(msg, t); }
	public void debug(String msg) { logger.debug(msg); }
	public void debug(String msg, Throwable t) { logger.debug(msg, t); }
	public void info(String msg) { logger.info(msg); }
	public void info(String msg, Throwable t) { logger.info(msg, t); }
	public void warn(String msg) { logger.warn(msg); }
	public void warn(String msg, Throwable t) { logger.warn(msg, t); }
	public void error(String msg) { logger.error(msg); }
	public void error(String msg, Throwable t) { logger.error(msg, t); }
	public void fatal(String msg) { logger.fatal(msg); }
	public void fatal(String msg, Throwable t) { logger.fatal(msg, t); }
}
