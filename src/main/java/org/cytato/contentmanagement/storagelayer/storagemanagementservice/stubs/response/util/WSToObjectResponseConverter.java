/*
 * Rebuilds domain response configurations from their web-service stub form, as the reverse of
 * ObjectToWSResponseConfigConverter. convertToResponseConfig looks at the OID, information-object
 * and tree slots in that order and converts the first non-null one. It throws if all three are
 * empty. The helpers turn hint arrays into lists, treat absent hints or walk rules as empty lists,
 * convert each walk rule, and hand the content location to RawContentLocationConverter.
 */
package org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.StorageHint;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSInformationObjectResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSInformationObjectTreeResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSOIDResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSResponseConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.WSTreeWalkRule;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.InformationObjectTreeResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.OIDResponse;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.SMSResponseConfig;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.TreeWalkRule;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.response.content.RawContentLocationConfig;

public class WSToObjectResponseConverter {

	/**
	 * The check order sets the priority. A stub with both the OID and tree slots filled is read as
	 * an OID response, and the tree data is ignored.
	 */
	public static SMSResponseConfig convertToResponseConfig(WSResponseConfig	wsResponseConfig) {
		if (wsResponseConfig.getOidResponse() != null) return convertToOIDResponse(wsResponseConfig.getOidResponse());
		
		if (wsResponseConfig.getInformationObjectResponse() != null) return convertToInformationObjectResponse(wsResponseConfig.getInformationObjectResponse());
		
		if (wsResponseConfig.getInformationObjectTreeResponse() != null) return convertToInformationObjectTreeResponse(wsResponseConfig.getInformationObjectTreeResponse());
		
		// Every slot null means the stub names no response kind, so there is nothing to build.
		throw new IllegalArgumentException("Impossible to convert the given WSResponseConfig");
	}
	/**
	 * The stub's contents are not read, so any OID stub yields a new empty OID response.
	 */
	protected static OIDResponse convertToOIDResponse(WSOIDResponse wsOIDResponse) {
		return new OIDResponse();
	}
	
	protected static InformationObjectResponse convertToInformationObjectResponse(WSInformationObjectResponse wsInformationObjectResponse) {
		// A null hint array becomes an immutable empty list. Otherwise Arrays.asList returns a
		// fixed-size view backed by the stub's array, so adding or removing hints later throws
		// UnsupportedOperationException.
		List<StorageHint>	hints = 
			wsInformationObjectResponse.getStorageHints()==null ? Collections.<StorageHint>emptyList() : Arrays.asList(wsInformationObjectResponse.getStorageHints());
		
		RawContentLocationConfig contentLocationConfig = 
			RawContentLocationConverter.convertToRawContentLocationConfig(wsInformationObjectResponse.getContentLocation());
		
		return new InformationObjectResponse(contentLocationConfig, hints);
	}

	public static InformationObjectTreeResponse convertToInformationObjectTreeResponse(WSInformationObjectTreeResponse wsInformationObjectTreeResponse) {
		
		// The same null-to-empty rule as for single objects applies to the hints here.
		List<StorageHint>	hints = wsInformationObjectTreeResponse.getStorageHints()==null ? Collections.<StorageHint>emptyList() : Arrays.asList(wsInformationObjectTreeResponse.getStorageHints());
		// A missing walk-rule array gives an immutable empty list, while a present one gives a new
		// mutable LinkedList.
		List<TreeWalkRule>	walkRules = wsInformationObjectTreeResponse.getWalkRules()==null ? Collections.<TreeWalkRule>emptyList() : convertWsTreeWalkRules(wsInformationObjectTreeResponse.getWalkRules());
		RawContentLocationConfig contentLocationConfig = RawContentLocationConverter.convertToRawContentLocationConfig(wsInformationObjectTreeResponse.getContentLocation());

		// The hop count is copied straight from the stub with no check.
		return new InformationObjectTreeResponse(contentLocationConfig,
												 walkRules,
												 wsInformationObjectTreeResponse.getHops(),
												 hints);
	}


	/**
	 * Rules keep the array's order, so an array of three rules gives a list of three in the same
	 * sequence.
	 */
	protected static List<TreeWalkRule> convertWsTreeWalkRules(WSTreeWalkRule[] rules) {
		List<TreeWalkRule> convertedRules = new LinkedList<TreeWalkRule>();
		
		for (WSTreeWalkRule rule : rules) 
			convertedRules.add(convertWsTreeWalkRule(rule));
		
		return convertedRules;
	}
	
	/**
	 * Only the role and secondary role are read from the stub rule.
	 */
	protected static TreeWalkRule convertWsTreeWalkRule(WSTreeWalkRule rule) {
		return new TreeWalkRule(rule.getRole(), rule.getSecondaryRole());
	}



}
