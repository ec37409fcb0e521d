package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property;

/**
 * Defines a generic property condition.
 * Never use directly this class.
 *
 */
public interface PropertyCondition {

	/**
	 * @return the condition type.
	 */
	public PropertyConditionType getConditionType();

	/**
	 * Verifies if this condition contains all the properties conditions presents in <code>condition</code> 
	 * @param condition the condition to verify
	 * @return <code>true</code> if this condition contains all the properties conditions presents in this 
	 * <code>condition</code>, <code>false</code> otherwise.
	 */
	public boolean contains(PropertyCondition condition);
	
}
