package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter;

import java.util.Iterator;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.AndFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.BooleanPropertyValueFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.NotFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.OrFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.PropertiesFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.PropertyExistFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.StringPropertyValueFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.TimeInMillisecondsPropertyValueBetweenFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.TimeInMillisecondsPropertyValueFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.AndCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.BooleanPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.NotCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.OrCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyExistenceCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.StringPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.TimeInMillisecondsPropertyValueBetweenCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.TimeInMillisecondsPropertyValueCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceSourceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceTargetFilter;

/**
 * this class is responsible to compose the filter chain.
 *
 *
 */
public class FilterChainComposer {

	protected CYTATOLog logger;

	public FilterChainComposer(CYTATOLog logger){
		this.logger = logger;
	}

	/**
	 * cpmpose the given filters to a single chain.
	 * The first filter becomes the head of the chain, each following filter wraps the previous iterator.
	 *
	 *
	 * @return the first iterator for the filter chain. If no filters are provided this method throws an IllegalArgumentException.
	 * @throws 	IllegalArgumentException if
	 * - any filter is not supported or unknown
	 * - the filterList is empty
	 */
	public Iterator<String> composeChain(List<SMSFilter> filters) {
		// A null list fails here with a NullPointerException. An empty list is rejected on the
		// next line, so a head filter always exists below.
		logger.trace("compose filter chain with "+filters.size()+" filters");
		if (filters.size() == 0 ) throw new IllegalArgumentException("No filters specified");

		// The first filter is only wrapped here, not checked. A property filter in this position
		// is rejected by HeadFilterIterator on its first hasNext or next call, not during
		// composition.
		Iterator<String> parent = getHeadFilterIterator(filters.get(0));
		logger.trace("composing the remaining chain: "+(filters.size()-1));
		// Each later filter wraps the chain built so far, so filters apply in list order. For
		// [source A, property P, target B] the result is Target(Property(Head(A))), and an oid
		// must pass all three to be returned.
		for (int i=1;i<filters.size();i++){
			parent = addChain(parent, filters.get(i));
		}
		// No storage call has been made yet. Queries start only when the caller first asks the
		// returned iterator for an element.
		return parent;
	}


	/**
	 * add the filter to the chain. Each instance of SMSFilter will result in a new type specific Iterator, which reads objects from the parent and returns only those that
	 * meet the condition
	 * @param parent the iterator providing the input oids
	 * @param filter the filter to add
	 * @return the new last iterator of the chain
	 * @throws IllegalArgumentException if the filter is not supported or unknown.
	 */
	protected Iterator<String> addChain(Iterator<String> parent, SMSFilter filter) {
		if (logger.isTraceEnabled()) logger.trace("adding "+filter+" to chain");
		// The casts below rely on getType matching the concrete filter class. A mismatch surfaces
		// as a ClassCastException rather than the IllegalArgumentException.
		switch (filter.getType()) {
		case REFERENCE_FILTER:
			return addReferenceChain(parent, (ReferenceFilter)filter);
		case PROPERTY_FILTER:
			return addPropertyChain(parent, (PropertyFilter)filter);
		default:
			throw new IllegalArgumentException("Unknow filter type: "+filter);
		}

	}

	/**
	 * Unlike the head filter, these iterators do not list oids themselves. They test each oid
	 * already produced upstream.
	 */
	protected Iterator<String> addReferenceChain(Iterator<String> parent, ReferenceFilter referenceFilter) {
		switch (referenceFilter.getReferenceFilterType()) {
		case SOURCE_FILTER:
			return new ReferenceSourceFilterIterator(logger, parent, (ReferenceSourceFilter)referenceFilter);
		case TARGET_FILTER:
			return new ReferenceTargetFilterIterator(logger, parent, (ReferenceTargetFilter)referenceFilter);
		default:
			throw new IllegalArgumentException("Unknow filter type: "+referenceFilter);
		}
	}

	protected Iterator<String> addPropertyChain(Iterator<String> parent, PropertyFilter propertyFilter) {
		// The whole condition tree is converted once, here. Conversion errors are therefore raised
		// while composing, before any oid is read.
		PropertiesFilter filter = convertToPropertyFilter(propertyFilter.getPropertyCondition());
		return new PropertyFilterIterator(logger, parent, filter);
	}

	/**
	 * return the first iterator in the filter chain. The first Iterator iterates over objects returned
	 * by the given filter. This has to be a ReferenceFilter, because those are the only filters, that don't
	 * need a input to filter on.
	 *
	 * @param filter has to be a ReferenceFilter, otherwise an IllegalArgumentException is thrown when iterating
	 *
	 * @return the first Iterator in the chain
	 *
	 */
	protected HeadFilterIterator getHeadFilterIterator(SMSFilter filter) {
		if (logger.isTraceEnabled()) logger.trace("getHeadFilterIterator for filter: "+filter);
		return new HeadFilterIterator(logger, filter);
	}




	/**
	 * converts the xml PropertyCondition to the java PropertiesFilter
	 * @param condition the condition to convert
	 * @return the matching PropertiesFilter
	 */
	public static PropertiesFilter convertToPropertyFilter(PropertyCondition condition) {
		// Converts depth first, left operand before right. For "a AND (b OR c)" the result is
		// AndFilter(a, OrFilter(b, c)). Each cast depends on getConditionType naming the matching
		// condition class. A null condition fails with a NullPointerException.
		switch (condition.getConditionType()) {
		case AND:
			AndCondition andCondition = (AndCondition) condition;
			PropertiesFilter leftFilter = convertToPropertyFilter(andCondition.getLeftCondition());
			PropertiesFilter rightFilter = convertToPropertyFilter(andCondition.getRightCondition());
			return new AndFilter(leftFilter, rightFilter);
		case OR:
			OrCondition orCondition = (OrCondition) condition;
			PropertiesFilter orLeftFilter = convertToPropertyFilter(orCondition.getLeftCondition());
			PropertiesFilter orRightFilter = convertToPropertyFilter(orCondition.getRightCondition());
			return new OrFilter(orLeftFilter, orRightFilter);
		case NOT:
			NotCondition notCondition = (NotCondition) condition;
			PropertiesFilter notFilter = convertToPropertyFilter(notCondition.getCondition());
			return new NotFilter(notFilter);
		case BOOLEAN_PROPERTY_VALUE:
			BooleanPropertyValueCondition booleanCondition = (BooleanPropertyValueCondition) condition;
			return new BooleanPropertyValueFilter(booleanCondition.getPropertyName(), booleanCondition.getPropertyValue());
		case STRING_PROPERTY_VALUE:
			StringPropertyValueCondition stringCondition = (StringPropertyValueCondition) condition;
			return new StringPropertyValueFilter(stringCondition.getPropertyName(), stringCondition.getPropertyValue());
		case TIME_IN_MILLISECONDS_PROPERTY_VALUE:
			TimeInMillisecondsPropertyValueCondition timeCondition = (TimeInMillisecondsPropertyValueCondition) condition;
			return new TimeInMillisecondsPropertyValueFilter(timeCondition.getPropertyName(), timeCondition.getPropertyValue());
		case TIME_IN_MILLISECONDS_PROPERTY_VALUE_BETWEEN:
			TimeInMillisecondsPropertyValueBetweenCondition timeBetweenCondition = (TimeInMillisecondsPropertyValueBetweenCondition) condition;
			return new TimeInMillisecondsPropertyValueBetweenFilter(timeBetweenCondition.getPropertyName(), timeBetweenCondition.getLowerBound(), timeBetweenCondition.getUpperBound());
		case PROPERTY_EXIST:
			PropertyExistenceCondition existenceCondition = (PropertyExistenceCondition) condition;
			return new PropertyExistFilter(existenceCondition.getPropertyName());
		default:
			throw new IllegalArgumentException("Unknown condition "+condition);
		}
	}
}
