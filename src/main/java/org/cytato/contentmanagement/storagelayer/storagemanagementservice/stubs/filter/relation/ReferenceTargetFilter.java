package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation;

/**
 * Filter on the references where the SMSObject identified by <code>targetOid</code> is the target object.
 *
 */
public class ReferenceTargetFilter extends AbstractReferenceFilter {
	
	/** Target object id */
	protected String targetOid;

	/**
	 * Initializes the reference type, primary role, secondary role and target object id
	 * @param primaryRole the primary role
	 * @param secondaryRole the secondary role
	 * @param targetOid the target object id
	 */
	public ReferenceTargetFilter(String primaryRole, String secondaryRole, String targetOid) {
		// TARGET_FILTER here is what lets the converter cast this object back to
		// ReferenceTargetFilter.
		super(ReferenceFilterType.TARGET_FILTER, primaryRole, secondaryRole);
		this.targetOid = targetOid;
	}
	
	/**
	 * @return the target object id
	 */
	public String getTargetOid() {
		return targetOid;
	}
	
	@Override
	public String toString() {
		// Only the roles and oid are printed; the type tags are implied by the class name.
		StringBuilder builder = new StringBuilder();
		builder.append("ReferenceTargetFilter [primaryRole=");
		builder.append(primaryRole);
		builder.append(", secondaryRole=");
		builder.append(secondaryRole);
		builder.append(", targetOid=");
		builder.append(targetOid);
		builder.append("]");
		return builder.toString();
	}

}
