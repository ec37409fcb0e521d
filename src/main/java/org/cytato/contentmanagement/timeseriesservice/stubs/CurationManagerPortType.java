/*
 * Declares the remote operations on one curation, and each can fail with RemoteException or
 * CYTATOFault. It is reached through the endpoint reference that CurationFactoryPortType.open
 * returns, so no method takes a curation id. Operations with nothing to give back return the VOID
 * type, and those with no input take a VOID argument. Columns are named by fieldId strings, and
 * columnInEditMode returns the single ColumnDefinition being edited.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.rmi.RemoteException;

import org.cytato.common.core.faults.CYTATOFault;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimensionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.oasis.wsrf.lifetime.Destroy;

/**
 * Port type of the curation manager: the operations on the curation resource that the endpoint addresses.
 */
public interface CurationManagerPortType {

	public VOID editDimension(EditDimensionRequest request) throws RemoteException, CYTATOFault;

	public VOID editColumn(EditColumnRequest request) throws RemoteException, CYTATOFault;

	public VOID editRules(String fieldId) throws RemoteException, CYTATOFault;

	/**
	 * Both this method and errorCount return a primitive long, so the answer is never null.
	 */
	public long count(VOID request) throws RemoteException, CYTATOFault;

	public long errorCount(VOID request) throws RemoteException, CYTATOFault;

	public String getDataAsJson(GetDataAsJsonRequest request) throws RemoteException, CYTATOFault;

	public ColumnDefinitionArray getDimensions(VOID request) throws RemoteException, CYTATOFault;

	/**
	 * checkDimension, checkRules and checkTypeChange each answer with a long rather than a
	 * boolean, so callers read a number, not a yes or no.
	 */
	public long checkDimension(CheckDimensionRequest request) throws RemoteException, CYTATOFault;

	public long checkRules(CheckRulesRequest request) throws RemoteException, CYTATOFault;

	public long checkTypeChange(CheckTypeChangeRequest request) throws RemoteException, CYTATOFault;

	public VOID setLabelName(SetLabelRequest request) throws RemoteException, CYTATOFault;

	public VOID saveColumnDefinition(VOID request) throws RemoteException, CYTATOFault;

	public VOID closeEditing(VOID request) throws RemoteException, CYTATOFault;

	public VOID removeAllErrors(VOID request) throws RemoteException, CYTATOFault;

	/**
	 * Addresses one error by the long id that ModifyEntryByIdRequest and ModifyEntryByValueRequest
	 * carry as errorId.
	 */
	public VOID removeSingleError(long errorId) throws RemoteException, CYTATOFault;

	public boolean isInEditMode(VOID request) throws RemoteException, CYTATOFault;

	/**
	 * Takes the WS-ResourceLifetime Destroy message, the standard request for ending a WSRF
	 * resource, instead of VOID.
	 */
	public VOID destroy(Destroy request) throws RemoteException, CYTATOFault;

	/**
	 * This method and initializeEditingState answer with Status, the same type that
	 * ImportStatusResponse carries.
	 */
	public Status isUnderInitialization(VOID request) throws RemoteException, CYTATOFault;

	public GuessDimensionArray guessDimension(String fieldId) throws RemoteException, CYTATOFault;

	public Status initializeEditingState(VOID request) throws RemoteException, CYTATOFault;

	public VOID setColumnAs(SetColumnAsRequest request) throws RemoteException, CYTATOFault;

	public ColumnDefinition columnInEditMode(VOID request) throws RemoteException, CYTATOFault;

	public VOID removeColumn(String fieldId) throws RemoteException, CYTATOFault;

	/**
	 * ReplaceEntryIdRequest and ReplaceEntryValueRequest each carry a fieldId with an old and a
	 * new id or value. The two modify requests point at one error row by errorId.
	 */
	public VOID replaceEntryId(ReplaceEntryIdRequest request) throws RemoteException, CYTATOFault;

	public VOID replaceEntryValue(ReplaceEntryValueRequest request) throws RemoteException, CYTATOFault;

	public VOID replaceEntryValueWithId(ReplaceEntryValueWithIdRequest request) throws RemoteException, CYTATOFault;

	public VOID modifyEntryByValue(ModifyEntryByValueRequest request) throws RemoteException, CYTATOFault;

	public VOID modifyEntryById(ModifyEntryByIdRequest request) throws RemoteException, CYTATOFault;

	public String getPossibleValues(String searchWord) throws RemoteException, CYTATOFault;

	public ErrorPairArray getDistinctErrors(VOID request) throws RemoteException, CYTATOFault;

	public VOID setProperties(SetCurationProperties request) throws RemoteException, CYTATOFault;

	public VOID applyRules(ApplyRulesRequest request) throws RemoteException, CYTATOFault;

	/**
	 * getApplyedRules, getApplyableRules and removeApplyedRules all key on fieldId. The two
	 * getters return RulesArray, the type that CurationFactoryPortType.getRules returns.
	 */
	public RulesArray getApplyedRules(String fieldId) throws RemoteException, CYTATOFault;

	public RulesArray getApplyableRules(String fieldId) throws RemoteException, CYTATOFault;

	public VOID removeApplyedRules(String fieldId) throws RemoteException, CYTATOFault;
}
