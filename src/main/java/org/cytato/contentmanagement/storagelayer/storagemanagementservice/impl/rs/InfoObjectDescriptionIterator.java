package org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.rs;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicInfoObjectDescription;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicPropertyDescription;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;
import org.cytato.contentmanagement.storagelayer.StorageManager;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.FilterChainComposer;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.SMSIterator;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.filter.complex.PropertiesFilter;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.util.ConversionUtil;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.util.HintsUtil;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.impl.util.RawContentUtil;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.InfoObjectDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.PropertyDescription;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentInMessageConditional;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationType;

/**
 * Iterates over the oids of objects and transforms them into IODs.
 */
public class InfoObjectDescriptionIterator extends SMSIterator<InfoObjectDescription, String> {

	/**
	 * One hints object is shared by every generateNext call and is both read and modified there,
	 * so a hint added for one object is still present for the next.
	 */
	protected BasicStorageHints hints;
	protected RawContentLocationConfig contentLocation;
	protected String targetFileLocation;
	
	public InfoObjectDescriptionIterator(CYTATOLog logger, Iterator<String> inputIterator, RawContentLocationConfig contentLocation, BasicStorageHints hints) {
		super(logger, inputIterator);
		this.contentLocation = contentLocation;
		this.hints = hints;
		
		this.contentLocation = contentLocation;
		// Computed once from the configuration and used as the default location for every object.
		this.targetFileLocation = RawContentUtil.getTargetFileLocation(contentLocation);
		logger.trace("contentLocation: " + contentLocation + ", targetFileLocation: " + this.targetFileLocation);
	}

	@Override
	public InfoObjectDescription generateNext(String input) {
		if(logger.isTraceEnabled())
			logger.trace("getting IO " + input);
		
		try {
			String location = this.targetFileLocation;
			
			// For conditional configurations the object's stored properties are loaded and the
			// configured condition is turned into a PropertiesFilter on every call; an accepting
			// filter switches this object to in-message delivery, while a rejected object keeps
			// the file location.
			if(this.contentLocation.getType() == RawContentLocationType.INMESSAGE_CONDITIONAL) {
				Map<String, BasicPropertyDescription> properties = StorageManager.retrieveObjectStorageProperties(input);
				RawContentInMessageConditional conditional = (RawContentInMessageConditional) this.contentLocation;
				PropertiesFilter filter = FilterChainComposer.convertToPropertyFilter(conditional.getPropertyCondition());
				
				if(filter.accept(properties))
					location = "inmessage://";
			}
			
			BasicInfoObjectDescription info = StorageManager.getInfoObject(input, location, this.hints);
			InfoObjectDescription newinfo = null;
			
			if(HintsUtil.requestsFor("return-plain-object", hints)) {
				// Added to the same hints object the later do-not-return-hints check reads, so a
				// plain-object request also suppresses consumed hints in the reply, for this
				// object and later ones.
				hints.addHint("do-not-return-hints", BasicStorageHints.HINT_VALUE_TRUE);
				newinfo = ConversionUtil.convertReduced(info);	
			}
			else 
				newinfo = ConversionUtil.convertInfoObject(info);
			
			if(this.contentLocation.getType() == RawContentLocationType.AS_URL) {
				// Arrays.asList is fixed-size, so the properties are copied into a LinkedList
				// before the URL property built from the object ID is appended and the array is
				// written back.
				List<PropertyDescription> properties = new LinkedList<PropertyDescription>(Arrays.asList(newinfo.getProperties()));
				PropertyDescription urlProperty = RawContentUtil.getRawContentUrlProperty(newinfo.getObjectID());
				properties.add(urlProperty);
				newinfo.setProperties(properties.toArray(new PropertyDescription[properties.size()]));
			}
			
			if(info.transportsRawContent())
				newinfo.setRawContent(info.getTemporaryRawContent());
		
			if(!HintsUtil.requestsFor("do-not-return-hints", this.hints)) {
				BasicStorageHints consumed = this.hints.getConsumedHints();
				newinfo.setConsumedHints(ConversionUtil.convertHints(consumed));
				
				if(logger.isDebugEnabled()) {
					Iterator<String> it = consumed.getHintNames().iterator();
					while(it.hasNext()) {
						String hintName = it.next();
						String hintValue = consumed.getHintValue(hintName);
						logger.debug("Used hint: " + hintName + "=" + hintValue);
					}
				}
			}
			
			logger.trace("returning the object");
			return newinfo;
		}
		catch(Exception e) {
			// Any exception, whether from storage, filter building or conversion, is logged and
			// null is returned for this oid.
			logger.error("Error getting IOD " + input, e);
			return null;
		}
	}

}
