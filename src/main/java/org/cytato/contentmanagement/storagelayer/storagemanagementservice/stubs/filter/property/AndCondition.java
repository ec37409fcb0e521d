/*
 * Holds two property conditions joined by AND and reports the AND type, which the conditions
 * converter switches on before casting to this class and converting each side in turn. Equality
 * and hashing compare the sides in order, so swapping them gives a different value unless both
 * sides are equal.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property;

/**
 * Represents an and condition between two property conditions.
 *
 */
public class AndCondition implements PropertyCondition {
	
	/** Left condition */
	protected PropertyCondition leftCondition;
	
	/** Right condition */
	protected PropertyCondition rightCondition;
	
	/**
	 * Initializes the conditions.
	 * @param leftCondition the left condition
	 * @param rightCondition the right condition
	 */
	public AndCondition(PropertyCondition leftCondition, PropertyCondition rightCondition) {
		this.leftCondition = leftCondition;
		this.rightCondition = rightCondition;
	}
	
	@Override
	public PropertyConditionType getConditionType() {
		return PropertyConditionType.AND;
	}
	
	/**
	 * @return the left condition
	 */
	public PropertyCondition getLeftCondition() {
		return leftCondition;
	}
	
	/**
	 * @return the right condition
	 */
	public PropertyCondition getRightCondition() {
		return rightCondition;
	}
	
	
	@Override
	public int hashCode() {
		// Combines the sides in order: with a left hash of 2 and a right hash of 5 the result is
		// 31 * (31 + 2) + 5 = 1028, and a null side counts as 0.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((leftCondition == null) ? 0 : leftCondition.hashCode());
		result = prime
				* result
				+ ((rightCondition == null) ? 0 : rightCondition.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof keeps an OrCondition, or a subclass, with
		// the same sides from being equal to this one.
		if (getClass() != obj.getClass())
			return false;
		AndCondition other = (AndCondition) obj;
		if (leftCondition == null) {
			if (other.leftCondition != null)
				return false;
		} else if (!leftCondition.equals(other.leftCondition))
			return false;
		if (rightCondition == null) {
			if (other.rightCondition != null)
				return false;
		} else if (!rightCondition.equals(other.rightCondition))
			return false;
		return true;
	}

	@Override
	public boolean contains(PropertyCondition condition) {
		// True when either side reports that it contains the condition; both sides must be
		// non-null here, unlike in equals and hashCode.
		return leftCondition.contains(condition) || rightCondition.contains(condition);
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AndCondition [leftCondition=");
		builder.append(leftCondition);
		builder.append(", rightCondition=");
		builder.append(rightCondition);
		builder.append("]");
		return builder.toString();
	}

}
