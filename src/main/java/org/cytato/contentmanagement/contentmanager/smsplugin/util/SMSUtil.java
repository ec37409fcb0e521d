/*
 * Builds and sends the content-manager factory request that wraps an existing storage collection
 * with this plugin. The method sets the broadcast flag and the plugin name, maps the read and
 * write flags to a delegate type, marshals an SMSWrapCollection into the payload element, and
 * returns the references from FactoryCall.create.
 */
package org.cytato.contentmanagement.contentmanager.smsplugin.util;

import java.util.List;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.contentmanagement.contentmanager.smsplugin.types.SMSDelegateType;
import org.cytato.contentmanagement.contentmanager.smsplugin.types.SMSWrapCollection;
import org.cytato.contentmanagement.contentmanager.stubs.CollectionReference;
import org.cytato.contentmanagement.contentmanager.stubs.calls.FactoryCall;
import org.cytato.contentmanagement.contentmanager.stubs.calls.FactoryParameters;

public class SMSUtil {

	public static final String PLUGIN_NAME = "SMSPlugin";
	
	public static final int DEFAULT_SMS_DEEP = 1;
	
	public static List<CollectionReference> wrapCollection(CYTATOScope scope, boolean broadcast, String collectionId, String collectionDescription, boolean userCollection, boolean read, boolean write) throws Exception {

		FactoryCall call = new FactoryCall(scope);
		FactoryParameters params = new FactoryParameters();
		
		params.setBroadcast(broadcast);
		params.setPlugin(PLUGIN_NAME);
		
		SMSDelegateType delegateType = getDelegateType(read, write);
		SMSWrapCollection smsparams  = new SMSWrapCollection(collectionId, collectionDescription, userCollection, delegateType);
		// The payload is marshalled before the factory call, so a marshalling failure stops the
		// request before anything is sent.
		params.setPayload(ConversionUtil.toElement(smsparams));

		return call.create(params);
	}
	
	/**
	 * (true,true) gives FULL, (true,false) gives READ and (false,true) gives WRITE. (false,false)
	 * throws IllegalArgumentException.
	 */
	protected static SMSDelegateType getDelegateType(boolean read, boolean write){
		
		if(!read && !write){
			throw new IllegalArgumentException("Both read and write flags are false");
		}
		if(read && write){
			return SMSDelegateType.FULL;
		}
		return read ? SMSDelegateType.READ : SMSDelegateType.WRITE;		
	}
	
}
