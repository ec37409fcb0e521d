package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation;

/**
 * Filter on the references where the SMSObject identified by <code>sourceOid</code> is the source object.
 *
 */
public class ReferenceSourceFilter extends AbstractReferenceFilter {
	
	/** Source object id */
	protected String sourceOid;

	/**
	 * Initializes the reference type, primary role, secondary role and source object id
	 * @param primaryRole the primary role
	 * @param secondaryRole the secondary role
	 * @param sourceOid the source object id
	 */
	public ReferenceSourceFilter(String primaryRole, String secondaryRole, String sourceOid) {
		// SOURCE_FILTER here is what lets the converter cast this object back to
		// ReferenceSourceFilter.
		super(ReferenceFilterType.SOURCE_FILTER, primaryRole, secondaryRole);
		this.sourceOid = sourceOid;
	}
	
	/**
	 * @return the source object id
	 */
	public String getSourceOid() {
		return sourceOid;
	}
	
	@Override
	public String toString() {
		// Only the roles and oid are printed; the type tags are implied by the class name.
		StringBuilder builder = new StringBuilder();
		builder.append("ReferenceSourceFilter [primaryRole=");
		builder.append(primaryRole);
		builder.append(", secondaryRole=");
		builder.append(secondaryRole);
		builder.append(", sourceOid=");
		builder.append(sourceOid);
		builder.append("]");
		return builder.toString();
	}

}
