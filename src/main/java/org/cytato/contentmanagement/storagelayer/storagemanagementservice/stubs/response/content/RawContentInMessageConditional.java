/*
 * Raw-content setting that asks for content inside the response message only where a property
 * condition holds; it carries that condition and reports INMESSAGE_CONDITIONAL as its type. Unlike
 * the singleton settings, each instance holds its own condition.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyCondition;

/**
 * {@link RawContentLocationConfig} for the raw content in the response, according to a {@link PropertyCondition}
 * 
 * 
 */
public class RawContentInMessageConditional implements RawContentLocationConfig {

    protected PropertyCondition propertyCondition;

    /**
     * 
     * @param propertyCondition
     */
    public RawContentInMessageConditional(PropertyCondition propertyCondition) {
        // Stored as given, with no null check.
        this.propertyCondition = propertyCondition;
    }

    /**
     * 
     * @return {@link #propertyCondition}
     */
    public PropertyCondition getPropertyCondition() {
        return propertyCondition;
    }

    /**
     * see {@link RawContentInMessageConditional}
     */
    @Override
    public RawContentLocationType getType() {
        return RawContentLocationType.INMESSAGE_CONDITIONAL;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RawContentInMessageConditional [propertyCondition=");
        // Printed through the condition's own toString, or as "null" if none was given.
        builder.append(propertyCondition);
        builder.append("]");
        return builder.toString();
    }
}
