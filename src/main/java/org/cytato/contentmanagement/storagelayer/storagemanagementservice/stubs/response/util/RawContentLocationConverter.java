/*
 * Translates raw-content-location settings between domain objects and stub objects in both
 * directions. The outbound method switches on the config type and sets one of five slots of a new
 * WSRawContentLocationConfig. The inbound method inspects those slots in a fixed order and
 * rebuilds the domain object from the first one that is set. The conditional variant hands its
 * property condition to the filter condition converters, and the location variant copies its
 * location value. The other variants carry no data.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.util;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSNoRawContent;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSPropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentAsUrl;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentInLocation;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentInMessage;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentInMessageConditional;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentLocationConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.property.PropertyCondition;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.util.ObjectToWSConditionsConverter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.filter.util.WSToObjectConditionsConverter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.NoRawContent;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentAsUrl;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInLocation;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInMessage;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInMessageConditional;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;

public class RawContentLocationConverter {

	/**
	 * One slot is filled per type and the rest stay null, which is what lets the inbound method
	 * find the variant again. A type with no case yields a config with every slot null.
	 */
	public static WSRawContentLocationConfig convertToWSRawContentLocationConfig(RawContentLocationConfig config) {
		WSRawContentLocationConfig contentLocationConfig = new WSRawContentLocationConfig();

		switch (config.getType()) {
			case NONE : 
				contentLocationConfig.setNoRawContent(new WSNoRawContent());
				break;
			case INMESSAGE : 
				contentLocationConfig.setRawContentInMessage(new WSRawContentInMessage());
				break;
			case INMESSAGE_CONDITIONAL : 
				// The cast relies on an INMESSAGE_CONDITIONAL config being a
				// RawContentInMessageConditional. The condition itself goes through
				// ObjectToWSConditionsConverter so that its stub form matches what
				// WSToObjectConditionsConverter reads back.
				RawContentInMessageConditional conditional = (RawContentInMessageConditional) config;
				PropertyCondition propertyCondition = conditional.getPropertyCondition();
				WSPropertyCondition wsPropertyCondition = 
					ObjectToWSConditionsConverter.convertToWsPropertyCondition(propertyCondition);
				
				contentLocationConfig.setRawContentInMessageConditional(new WSRawContentInMessageConditional(wsPropertyCondition));
				break;
			case LOCATION : 
				// The location value is passed to the stub as is, with no conversion.
				contentLocationConfig.setRawContentInLocation(new WSRawContentInLocation(((RawContentInLocation) config).getLocation()));
				break;
			case AS_URL : 
				contentLocationConfig.setRawContentAsUrl(new WSRawContentAsUrl());
				break;
		}

		return contentLocationConfig;
	}

	/**
	 * The slots are checked in order: none, in-message, conditional, location, then URL. If a stub
	 * had both the none and URL slots set, NoRawContent would win because it is tested first. The
	 * argument must be non-null.
	 */
	public static RawContentLocationConfig convertToRawContentLocationConfig(WSRawContentLocationConfig config) {

		// Data-free variants are obtained through their instance() factories instead of being
		// constructed.
		if (config.getNoRawContent() != null) return NoRawContent.instance();

		if (config.getRawContentInMessage() != null) return RawContentInMessage.instance();

		// Only the conditional variant needs a nested conversion, turning the stub condition back
		// into a PropertyCondition.
		if (config.getRawContentInMessageConditional() != null) {
			WSRawContentInMessageConditional wsRawContentInMessageConditional = config.getRawContentInMessageConditional();
			
			PropertyCondition propertyCondition = 
				WSToObjectConditionsConverter.convertToPropertyCondition(wsRawContentInMessageConditional.getCondition());
			
			return new RawContentInMessageConditional(propertyCondition);
		}

		if (config.getRawContentInLocation() != null) 	return new RawContentInLocation(config.getRawContentInLocation().getLocation());

		if (config.getRawContentAsUrl() != null) return RawContentAsUrl.instance();

		// Reached when no slot is set. The response converters pass this null straight into the
		// responses they build.
		return null;
	}

}
