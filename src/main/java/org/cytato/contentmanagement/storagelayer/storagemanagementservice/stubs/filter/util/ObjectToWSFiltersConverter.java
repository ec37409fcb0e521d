package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.util;

import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSPropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSPropertyFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSReferenceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSReferenceSourceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSReferenceTargetFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.SMSFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceSourceFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.relation.ReferenceTargetFilter;

/**
 * Contains the util methods to convert the filter in a format acceptable for the service.
 *
 */
public class ObjectToWSFiltersConverter {

	/**
	 * Converts the <code>filters</code> in an array of {@link WSFilter}.
	 * @param filters to convert
	 * @return the converted filters.
	 */
	public static WSFilter[] convertToArrayOfWSFilter(List<SMSFilter> filters) {
		// Output order matches input order. An empty list gives an empty array, and a null list
		// throws.
		List<WSFilter> wsFilters = new LinkedList<WSFilter>();
		for(SMSFilter filter : filters) {
			wsFilters.add(convertToWsFilter(filter));
		}
		// The array is presized, so toArray fills it directly instead of allocating another.
		return wsFilters.toArray(new WSFilter[wsFilters.size()]);
	}
	
	/**
	 * Converts the generic <code>filter</code> in a {@link WSFilter}.
	 * Use directly this method carefully.
	 * @param filter the filter to convert
	 * @return the converted filter.
	 */
	public static WSFilter convertToWsFilter(SMSFilter filter) {
		// As with conditions, exactly one field is set according to the filter type. The rest stay
		// unset.
		WSFilter wsFilter = new WSFilter();
		// The casts below depend on getType matching the concrete class. AbstractReferenceFilter
		// fixes REFERENCE_FILTER and PropertyFilter fixes PROPERTY_FILTER.
		switch(filter.getType()) {
			case REFERENCE_FILTER:
				wsFilter.setReferenceFilter(convertToWSReferenceFilter((ReferenceFilter) filter));
				break;	
			case PROPERTY_FILTER:
				wsFilter.setPropertyFilter(convertToWsPropertyFilter((PropertyFilter) filter));
				break;
			// Only reachable if SMSFilterType grows without a case here. The result is then an
			// empty wrapper.
			default:
				break;
		}
		return wsFilter;
	}

	/**
	 * Converts the <code>referenceFilter</code> in the correct way.
	 * @param referenceFilter to convert
	 * @return the converted filter.
	 */
	public static WSReferenceFilter convertToWSReferenceFilter(ReferenceFilter referenceFilter) {
		WSReferenceFilter wsReferenceFilter = new WSReferenceFilter();
		// Roles sit on the shared wrapper and are set for both kinds. Only the oid goes into the
		// nested source or target object.
		wsReferenceFilter.setPrimaryRole(referenceFilter.getPrimaryRole());
		wsReferenceFilter.setSecondaryRole(referenceFilter.getSecondaryRole());
		// Dispatch uses the reference type, not instanceof. A ReferenceFilter whose type does not
		// match its class throws ClassCastException.
		switch (referenceFilter.getReferenceFilterType()) {
			case SOURCE_FILTER:
				wsReferenceFilter.setReferenceSourceFilter(convertToWsReferenceSourceFilter((ReferenceSourceFilter) referenceFilter));
				break;
			case TARGET_FILTER:
				wsReferenceFilter.setReferenceTargetFilter(convertToWsReferenceTargetFilter((ReferenceTargetFilter) referenceFilter));
				break;
			default:
				break;
		}
		return wsReferenceFilter;
	}
	
	/**
	 * Converts the <code>sourceFilter</code> in the object needed to pass throughout the service.
	 * @param sourceFilter to convert
	 * @return the converted reference filter
	 */
	protected static WSReferenceSourceFilter convertToWsReferenceSourceFilter(ReferenceSourceFilter sourceFilter) {
		return new WSReferenceSourceFilter(sourceFilter.getSourceOid());
	}
	
	/**
	 * Converts the <code>targetFilter</code> in the object needed to pass throughout the service. 
	 * @param targetFilter to convert
	 * @return the converted reference filter
	 */
	protected static WSReferenceTargetFilter convertToWsReferenceTargetFilter(ReferenceTargetFilter targetFilter) {
		return new WSReferenceTargetFilter(targetFilter.getTargetOid());
	}
	
	/**
	 * Converts the <code>propertyFilter</code> in the object needed to pass throughout the service.
	 * @param propertyFilter the filter to convert
	 * @return the converted filter
	 */
	public static WSPropertyFilter convertToWsPropertyFilter(PropertyFilter propertyFilter) {
		WSPropertyFilter wsPropertyFilter = new WSPropertyFilter();
		// A null property condition throws inside the condition converter.
		WSPropertyCondition condition = ObjectToWSConditionsConverter.convertToWsPropertyCondition(propertyFilter.getPropertyCondition());
		wsPropertyFilter.setCondition(condition);
		return wsPropertyFilter;
	}
	
}
