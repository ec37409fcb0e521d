/*
 * Holds two property conditions joined by OR. It has the same shape as the AND condition and
 * differs from it only in the type it reports and the text of toString, so the converter tells the
 * two apart through getConditionType.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property;

/**
 * Represents an or condition between two property condition.
 *
 */
public class OrCondition implements PropertyCondition {

	/**
	 * The two operands; either may be null for equals and hashCode, but contains calls into both.
	 */
	protected PropertyCondition leftCondition;
	protected PropertyCondition rightCondition;
	
	/**
	 * Initializes the two conditions
	 * @param leftCondition the left condition
	 * @param rightCondition the right condition
	 */
	public OrCondition(PropertyCondition leftCondition, PropertyCondition rightCondition) {
		this.leftCondition = leftCondition;
		this.rightCondition = rightCondition;
	}
	
	@Override
	public PropertyConditionType getConditionType() {
		return PropertyConditionType.OR;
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
		// With a left hash of 4 and a null right side the result is 31 * (31 + 4) + 0 = 1085.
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
		// An AndCondition with the same operands is never equal to this one, because the classes
		// differ.
		if (getClass() != obj.getClass())
			return false;
		OrCondition other = (OrCondition) obj;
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
		return leftCondition.contains(condition) || rightCondition.contains(condition);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("OrCondition [leftCondition=");
		// Nested operands print through their own toString, so a whole condition tree renders
		// inline; a null operand prints as null.
		builder.append(leftCondition);
		builder.append(", rightCondition=");
		builder.append(rightCondition);
		builder.append("]");
		return builder.toString();
	}

	
}
