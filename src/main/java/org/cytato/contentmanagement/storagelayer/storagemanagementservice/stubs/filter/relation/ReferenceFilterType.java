package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation;

/**
 * Enumeration type that contains the kind of relation filter.
 *
 */
public enum ReferenceFilterType {

	/**
	 * Selects which concrete class the converter casts a reference filter to.
	 */
	SOURCE_FILTER,
	TARGET_FILTER;
	
}
