package org.cytato.contentmanagement.codelistmanager.util;

/**
 * 
 * The Enum CodeListType is the enumeration for Code List types
 *
 *  Hierarchical is a hierarchical code list
 *  Simple is a simple code list 
 *  Unknown is an unknown code list type
 */
public enum CodeListType {
	/**
	 * Not the SDMX CodeListType used by the opensdmx importers, which has the same simple name.
	 */
	Hierarchical, Simple, Unknown
}
