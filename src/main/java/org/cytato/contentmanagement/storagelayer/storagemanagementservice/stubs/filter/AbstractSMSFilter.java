package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter;

/**
 * Abstract class to handle {@link SMSFilterType}
 * 
 */
public abstract class AbstractSMSFilter implements SMSFilter {

	/** Filter type. */
	protected SMSFilterType type;
	
	/**
	 * @param type the type of the filter
	 */
	public AbstractSMSFilter(SMSFilterType type) {
		this.type = type;
	}
	
	@Override
	public SMSFilterType getType() {
		return type;
	}

}
