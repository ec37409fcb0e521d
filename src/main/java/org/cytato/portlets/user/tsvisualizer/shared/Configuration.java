package org.cytato.portlets.user.tsvisualizer.shared;

/**
 * STAND_ALONE is a compile-time constant inlined into callers, so changing it means recompiling
 * them.
 */
public class Configuration {
	
	
	/**
	 * True if the application runs in Stand Alone Mode
	 */
	public static final boolean STAND_ALONE = false;

}
