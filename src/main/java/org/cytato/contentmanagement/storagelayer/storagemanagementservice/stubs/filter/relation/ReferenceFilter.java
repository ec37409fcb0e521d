package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;

/**
 * Defines a generic relation filter.
 * Never use this class directly.
 *
 */
public interface ReferenceFilter extends SMSFilter {
	
	/**
	 * @return the reference filter type.
	 */
	public ReferenceFilterType getReferenceFilterType();
	
	/**
	 * @return the primary role
	 */
	public String getPrimaryRole();
	/**
	 * @return the secondary role
	 */
	public String getSecondaryRole();

}
