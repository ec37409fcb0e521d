package org.cytato.contentmanagement.codelistmanager.util;

/**
 * 
 * The Class Constants holds all constants used
 *
 */
public class Constants {

	/**
	 * These are compile-time constants, so other classes inline the values and must be recompiled
	 * after a change.
	 */
	public final static String IMPORT_PREFIX = "rdi";
	public final static String MAPPING_PREFIX = "rdm";
	public final static String RD_PREFIX = "rdf";
	public final static String ID_LABEL = "ID";
}
