package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property;

/**
 * The enumeration contains the recognized properties condition type.
 *
 */
public enum PropertyConditionType {
	
	/**
	 * The converter dispatches on these constants and casts accordingly, so each one must belong
	 * to exactly one condition class.
	 */
	AND,
	OR,
	NOT,
	STRING_PROPERTY_VALUE,
	BOOLEAN_PROPERTY_VALUE,
	TIME_IN_MILLISECONDS_PROPERTY_VALUE,
	TIME_IN_MILLISECONDS_PROPERTY_VALUE_BETWEEN,
	PROPERTY_EXIST;
	
}
