package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter;

/**
 * Basic interface to handle a filter object.
 * Never use directly this class.
 *
 */
public interface SMSFilter {
	
	/**
	 * @return the filter type
	 */
	public SMSFilterType getType();

}
