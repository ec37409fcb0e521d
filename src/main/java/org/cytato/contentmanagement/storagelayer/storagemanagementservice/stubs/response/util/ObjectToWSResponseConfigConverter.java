/*
 * Converts a domain response configuration into its web-service stub form.
 * convertToWsResponseConfig dispatches on the response type and casts the config to the matching
 * subclass. It then fills one slot of a fresh WSResponseConfig through a per-type helper. The
 * helpers copy hint lists into arrays and hand the content location to
 * RawContentLocationConverter; for tree responses they also copy the hop count and the walk rules.
 * All methods are static and share no state.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.util;

import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.StorageHint;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSInformationObjectResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSInformationObjectTreeResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSOIDResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSRawContentLocationConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSResponseConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSTreeWalkRule;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectTreeResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.OIDResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.SMSResponseConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.TreeWalkRule;

public class ObjectToWSResponseConfigConverter {

	/**
	 * Only the slot that matches getResponseType is set and the others stay null. The cast assumes
	 * the runtime class fits the reported type, otherwise a ClassCastException is thrown. A null
	 * type makes the enum switch throw NullPointerException.
	 */
	public static WSResponseConfig convertToWsResponseConfig(SMSResponseConfig	responseConfig) {
		WSResponseConfig wsResponseConfig = new WSResponseConfig();

		switch (responseConfig.getResponseType()) {
			case OID : 
				wsResponseConfig.setOidResponse(convertToWsOIdResponse((OIDResponse) responseConfig));
				break;
			case INFORMATION_OBJECT : 
				wsResponseConfig.setInformationObjectResponse(convertToInformationObjectResponse((InformationObjectResponse) responseConfig));
				break;
			case INFORMATION_OBJECT_TREE :
				wsResponseConfig.setInformationObjectTreeResponse(convertToInformationObjectTreeResponse((InformationObjectTreeResponse) responseConfig));
				break;
		}

		return wsResponseConfig;
	}

	/**
	 * The hint list must be non-null. Its elements are copied in order into an array of exactly
	 * its size, so a list of two hints yields a two-element array.
	 */
	protected static WSInformationObjectResponse convertToInformationObjectResponse(InformationObjectResponse informationObjectResponse) {
		List<StorageHint>	hints = informationObjectResponse.getHints();
		StorageHint[]		sHints = hints.toArray(new StorageHint[hints.size()]);
		WSRawContentLocationConfig	locationConfig = 
			RawContentLocationConverter.convertToWSRawContentLocationConfig(
					informationObjectResponse.getLocation());

		return new WSInformationObjectResponse(locationConfig, sHints);
	}

	/**
	 * The stub built here carries nothing from the argument, so every OID response maps to the
	 * same empty stub.
	 */
	protected static WSOIDResponse convertToWsOIdResponse(OIDResponse oidResponse) {
		return new WSOIDResponse();
	}
	
	/**
	 * Unlike the plain information-object case, the location comes from getContentLocation and the
	 * hop count is passed through unchanged. The walk rules and hints are both turned into arrays
	 * sized to their lists.
	 */
	public static WSInformationObjectTreeResponse convertToInformationObjectTreeResponse(InformationObjectTreeResponse informationObjectTreeResponse) {
		
		List<WSTreeWalkRule>	wsRules = convertToWalkRules(informationObjectTreeResponse.getWalkRules());
	
		List<StorageHint>	hints = informationObjectTreeResponse.getHints();
		
		StorageHint[]	sHints = hints.toArray(new StorageHint[hints.size()]);
		WSRawContentLocationConfig	locationConfig = 
							RawContentLocationConverter.convertToWSRawContentLocationConfig(
									informationObjectTreeResponse.getContentLocation());
		
		return new WSInformationObjectTreeResponse(locationConfig, 
										informationObjectTreeResponse.getHops(), 
										sHints,
										wsRules.toArray(new WSTreeWalkRule[wsRules.size()]));
	}


	/**
	 * Keeps the input order, and an empty rule list gives an empty result.
	 */
	protected static List<WSTreeWalkRule> convertToWalkRules(List<TreeWalkRule> rules) {
		List<WSTreeWalkRule> wsRules = new LinkedList<WSTreeWalkRule>();
		for (TreeWalkRule rule : rules) 
			wsRules.add(convertToWalkRule(rule));
		return wsRules;
	}
	
	/**
	 * Only the role and secondary role are carried over to the stub rule.
	 */
	protected static WSTreeWalkRule convertToWalkRule(TreeWalkRule rule) {
		return new WSTreeWalkRule(rule.getRole(), rule.getSecondaryRole());
	}

}
