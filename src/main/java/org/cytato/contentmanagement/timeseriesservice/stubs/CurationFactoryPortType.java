/*
 * Declares the remote operations of the curation factory, and every one can fail with
 * RemoteException or CYTATOFault. Curations are named by string id. open turns an id into an
 * endpoint reference, the address through which a curation manager port works on that one
 * curation.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.StringArray;

/**
 * Port type of the curation factory: starts, opens, lists and removes curations, and keeps the curation rules.
 */
public interface CurationFactoryPortType {

	public StartResponse startCuration(StartRequest request) throws RemoteException, CYTATOFault;

	public EndpointReferenceType open(String curationId) throws RemoteException, CYTATOFault;

	public StringArray getFieldValues(GetFieldValuesRequest request) throws RemoteException, CYTATOFault;

	public CurationItemsArray getCuratingItems(String user) throws RemoteException, CYTATOFault;

	public CurationItem getItem(GetItemRequest request) throws RemoteException, CYTATOFault;

	public VOID removeCuration(String id) throws RemoteException, CYTATOFault;

	public String saveRule(SaveRuleRequest request) throws RemoteException, CYTATOFault;

	/**
	 * Reports its outcome as a boolean, unlike removeCuration, which returns VOID and can signal
	 * trouble only by a fault.
	 */
	public boolean removeRule(String id) throws RemoteException, CYTATOFault;

	public RulesArray getRules(VOID request) throws RemoteException, CYTATOFault;
}
