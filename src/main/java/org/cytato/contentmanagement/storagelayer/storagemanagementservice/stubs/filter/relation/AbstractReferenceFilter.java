package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.AbstractSMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilterType;

/**
 * Abstract class to implements the basic functionalities for the reference filters.
 *
 */
public abstract class AbstractReferenceFilter extends AbstractSMSFilter implements ReferenceFilter {
	
	/** Filter type */
	protected ReferenceFilterType referenceFilterType;
	/** Primary role. */
	protected String primaryRole;
	/** Secondary role. */
	protected String secondaryRole;
	
	/**
	 * Initializes the <code>relationFilterType</code>, <code>primaryRole</code> and <code>secondaryRole</code>
	 * @param relationFilterType the filter type to initialize
	 * @param primaryRole the primary role to initialize
	 * @param secondaryRole the secondary role to initialize
	 */
	public AbstractReferenceFilter(ReferenceFilterType relationFilterType, String primaryRole, String secondaryRole) {
		// The outer tag is always REFERENCE_FILTER. The source or target distinction lives only in
		// referenceFilterType.
		super(SMSFilterType.REFERENCE_FILTER);
		// The converter casts on this value, so a subclass must pass the constant matching its own
		// class.
		this.referenceFilterType = relationFilterType;
		this.primaryRole = primaryRole;
		this.secondaryRole = secondaryRole;
	}
	
	@Override
	public ReferenceFilterType getReferenceFilterType() {
		return referenceFilterType;
	}

	@Override
	public String getPrimaryRole() {
		return primaryRole;
	}

	@Override
	public String getSecondaryRole() {
		return secondaryRole;
	}
	
	
}
