package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.util;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSAndCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSBooleanPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSNotCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSOrCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSPropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSPropertyExistenceCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSStringPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSTimeInMillisecondsPropertyValueBetweenCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSTimeInMillisecondsPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.AndCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.BooleanPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.NotCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.OrCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyExistenceCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.StringPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.TimeInMillisecondsPropertyValueBetweenCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.TimeInMillisecondsPropertyValueCondition;

/**
 * Contains the util methods to convert a property condition to the classes needed to pass through the service.
 *
 */
public class ObjectToWSConditionsConverter {
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSPropertyCondition convertToWsPropertyCondition(PropertyCondition condition) {
		// Exactly one setter is called on the wrapper, chosen by the condition type. The other
		// fields stay unset, which is how the receiving side tells the kinds apart.
		WSPropertyCondition wsPropertyCondition = new WSPropertyCondition();
		// A null condition throws a NullPointerException here. The casts below rely on each class
		// reporting its own type; a mismatched type throws ClassCastException.
		switch(condition.getConditionType()) {
			// AND, OR and NOT recurse back into this method, so the call depth equals the depth of
			// the condition tree.
			case AND:
				wsPropertyCondition.setAndCondition(convertToWsAndCondition((AndCondition) condition));
				break;
			case OR:
				wsPropertyCondition.setOrCondition(convertToWsOrCondition((OrCondition) condition));
				break;
			case NOT:
				wsPropertyCondition.setNotCondition(convertToWsNotCondition((NotCondition) condition));
				break;
			case BOOLEAN_PROPERTY_VALUE:
				wsPropertyCondition.setBooleanPropertyValueCondition(convertToWsBooleanPropertyValueCondition((BooleanPropertyValueCondition) condition));
				break;
			case STRING_PROPERTY_VALUE:
				wsPropertyCondition.setStringPropertyValueCondition(convertToWsStringPropertyValueCondition((StringPropertyValueCondition) condition));
				break;
			case TIME_IN_MILLISECONDS_PROPERTY_VALUE:
				wsPropertyCondition.setTimeInMillisecondsPropertyValueCondition(convertToWsTimeInMillisecondsPropertyValueCondition((TimeInMillisecondsPropertyValueCondition) condition));
				break;
			case TIME_IN_MILLISECONDS_PROPERTY_VALUE_BETWEEN:
				wsPropertyCondition.setTimeInMillisecondsPropertyValueBetweenCondition(convertToWsTimeInMillisecondsPropertyValueBetweenCondition((TimeInMillisecondsPropertyValueBetweenCondition) condition));
				break;
			case PROPERTY_EXIST:
				wsPropertyCondition.setPropertyExistenceCondition(convertToWsPropertyExistenceCondition((PropertyExistenceCondition) condition));
				break;
			// Only reachable if a constant is added to PropertyConditionType without a case here.
			// The result is then an empty wrapper with no condition set.
			default:
				break;
		}
		return wsPropertyCondition;
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSNotCondition convertToWsNotCondition(NotCondition condition) {
		// The wrapped operand may itself be any condition kind and is converted recursively.
		WSPropertyCondition notCondition = convertToWsPropertyCondition(condition.getCondition());
		return new WSNotCondition(notCondition);
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSAndCondition convertToWsAndCondition(AndCondition condition) {
		// Left is converted before right, and both keep their positions. The constructor arguments
		// follow the same order.
		WSPropertyCondition leftCondition = convertToWsPropertyCondition(condition.getLeftCondition());
		WSPropertyCondition rightCondition = convertToWsPropertyCondition(condition.getRightCondition());
		return new WSAndCondition(leftCondition, rightCondition);
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSOrCondition convertToWsOrCondition(OrCondition condition) {
		// Left is converted before right, and both keep their positions. The constructor arguments
		// follow the same order.
		WSPropertyCondition leftCondition = convertToWsPropertyCondition(condition.getLeftCondition());
		WSPropertyCondition rightCondition = convertToWsPropertyCondition(condition.getRightCondition());
		return new WSOrCondition(leftCondition, rightCondition);
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSStringPropertyValueCondition convertToWsStringPropertyValueCondition(StringPropertyValueCondition condition) {
		return new WSStringPropertyValueCondition(condition.getPropertyName(), condition.getPropertyValue());
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSBooleanPropertyValueCondition convertToWsBooleanPropertyValueCondition(BooleanPropertyValueCondition condition) {
		return new WSBooleanPropertyValueCondition(condition.getPropertyName(), condition.getPropertyValue());
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSTimeInMillisecondsPropertyValueCondition convertToWsTimeInMillisecondsPropertyValueCondition(TimeInMillisecondsPropertyValueCondition condition) {
		// longValue unwraps the value to a primitive, so a null property value throws a
		// NullPointerException here.
		return new WSTimeInMillisecondsPropertyValueCondition(condition.getPropertyName(), condition.getPropertyValue().longValue());
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSTimeInMillisecondsPropertyValueBetweenCondition convertToWsTimeInMillisecondsPropertyValueBetweenCondition(TimeInMillisecondsPropertyValueBetweenCondition condition) {
		// Argument order is lower bound, name, upper bound, unlike the other constructors where
		// the name comes first. Swapping them still compiles if the types match, but sends the
		// wrong range.
		return new WSTimeInMillisecondsPropertyValueBetweenCondition(condition.getLowerBound(), condition.getPropertyName(), condition.getUpperBound());
	}
	
	/**
	 * Converts the <code>condition</code> in the object needed to pass throughout the service.
	 * @param condition the condition to convert
	 * @return the converted condition.
	 */
	public static WSPropertyExistenceCondition convertToWsPropertyExistenceCondition(PropertyExistenceCondition condition) {
		return new WSPropertyExistenceCondition(condition.getPropertyName());
	}
	
}
