package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter;

/**
 * Contains the type of the generic {@link SMSFilter}
 *
 */
public enum SMSFilterType {

	/** Filter on relations*/
	REFERENCE_FILTER,
	/** Filter on properties */
	PROPERTY_FILTER;
	
}
