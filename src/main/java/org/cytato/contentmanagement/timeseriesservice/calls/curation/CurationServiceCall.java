package org.cytato.contentmanagement.timeseriesservice.calls.curation;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.contexts.CYTATORemotePortTypeContext;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.security.CYTATOSecurityManager;
import org.cytato.common.core.types.VOID;
import org.cytato.contentmanagement.timeseriesservice.calls.Constant;
import org.cytato.contentmanagement.timeseriesservice.stubs.ApplyRulesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckDimensionRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckRulesRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CheckTypeChangeRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationManagerPortType;
import org.cytato.contentmanagement.timeseriesservice.stubs.EditColumnRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.EditDimensionRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.GetDataAsJsonRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ModifyEntryByIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ModifyEntryByValueRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryValueRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ReplaceEntryValueWithIdRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetColumnAsRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetCurationProperties;
import org.cytato.contentmanagement.timeseriesservice.stubs.SetLabelRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.service.CurationManagerServiceAddressingLocator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimension;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.GuessDimensionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RuleItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.RulesArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SelectQuery;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.oasis.wsrf.lifetime.Destroy;

/**
 * Thin client for one curation manager resource. Every method is a single remote call on the proxy
 * built in the constructor, and remote exceptions reach the caller unchanged.
 */
public class CurationServiceCall {

	private CurationManagerPortType curationManagerPT;

	public CurationServiceCall(EndpointReferenceType epr, CYTATOScope scope,
			CYTATOSecurityManager manager) throws Exception {
		
		// The stub is first bound to the given endpoint, then replaced by a scoped proxy. Every
		// later call goes through that proxy.
		this.curationManagerPT=new CurationManagerServiceAddressingLocator().getCurationManagerPortTypePort(epr);
		// The proxy carries the scope, a 120000 ms (two minute) call timeout and the security
		// manager.
		this.curationManagerPT=CYTATORemotePortTypeContext.getProxy(curationManagerPT,scope,
                120000,manager);
		
	}
	
	
	/**
	 * starts to edit a column as dimension
	 * @param dimensionId the id of the dimension
	 * @param fieldId the id of the column
	 * @param keyId the field of the column that identifies the dimension element in a row
	 * @throws Exception
	 */
	public void editDimension(String dimensionId,String fieldId, String keyId) throws Exception{
		EditDimensionRequest request=new EditDimensionRequest(dimensionId, fieldId, keyId);
		
		curationManagerPT.editDimension(request);
	}
	
	/**
	 * start to edit a column
	 * @param fieldId the id of the column
	 * @param dataType the value to set
	 * @throws Exception
	 */
	public void editColumn(String fieldId,DataType dataType) throws Exception{
		EditColumnRequest request=new EditColumnRequest(fieldId, dataType);
		
		curationManagerPT.editColumn(request);
	}
	
	/**
	 * start to edit a column as rule
	 * @param fieldId the id of the column
	 * @throws Exception
	 */
	public void editRules(String fieldId) throws Exception{
		curationManagerPT.editRules(fieldId);
	}
	
	/**
	 * @return the number of elements
	 * @throws Exception
	 */
	public long getElementCount() throws Exception{
		// VOID stands in for an empty argument on calls that take no input.
		return curationManagerPT.count(new VOID());
	}
	
	/**
	 * @param select the query selecting the elements to return
	 * @param onlyErrors return only the values which have errors
	 * @return the data in json formats
	 * @throws Exception
	 */
	public String getDataAsJson(SelectQuery select,boolean onlyErrors) throws Exception{
		
		// Counts failed attempts. The call is tried at most three times: failures one and two are
		// swallowed, and the third failure is rethrown.
		int i=0;
		// There is no delay between attempts, and any Exception triggers a retry, not only network
		// errors.
		while(true){
			try {
				// The request is rebuilt on every attempt from the same query and flag.
				GetDataAsJsonRequest request=new GetDataAsJsonRequest(onlyErrors, select);
				return curationManagerPT.getDataAsJson(request);
			} catch (Exception e) {
				i++;
				if (i>=Constant.MAX_TRIES){
					throw e;
				}
				
			}
		}
	}
	
	/**
	 * @return the number of values which have errors
	 * @throws Exception
	 */
	public long getErrorCount() throws Exception{
		return curationManagerPT.errorCount(new VOID());
	}
	
	/**
	 * @return the dimensions found for the generated table
	 * @throws Exception
	 */
	public ColumnDefinition[] getDimensions() throws Exception{
		return curationManagerPT.getDimensions(new VOID()).getColumnDefinition();
	}
	
	/**
	 * @param dimensionId the id of the dimension
	 * @param fieldId the id of the column
	 * @param keyId the field of the column that identifies the dimension element in a row
	 * @return the number of rows which will be affected by the operation
	 * @throws Exception
	 */
	public long checkForDimension(String dimensionId,String fieldId,String keyId) throws Exception{
		CheckDimensionRequest request=new CheckDimensionRequest(dimensionId, fieldId, keyId);
		
		return curationManagerPT.checkDimension(request);
	}
	
	/**
	 * 
	 * @param fieldId the id of the column
	 * @param conditions the conditions to check
	 * @return the number of elements which will be affected by the changing
	 * @throws Exception
	 */
	public long checkForRules(String fieldId,FilterCondition[] conditions) throws Exception{
		CheckRulesRequest request=new CheckRulesRequest(fieldId, conditions);
		
		return curationManagerPT.checkRules(request);
	}
	
	/**
	 * Sends the column id and target type and returns the count the service reports for that
	 * change.
	 */
	public long checkForTypeChange(String fieldId,DataType dataType) throws Exception{
		CheckTypeChangeRequest request=new CheckTypeChangeRequest(fieldId, dataType);
		
		return curationManagerPT.checkTypeChange(request);
	}
	
	/**
	 * @param fieldId the id of the column
	 * @param label the label name
	 * @throws Exception
	 */
	public void setLabel(String fieldId,String label) throws Exception{
		// The service operation is named setLabelName, but it receives the same column id and
		// label pair.
		SetLabelRequest request=new SetLabelRequest(fieldId, label);
		curationManagerPT.setLabelName(request);
	}
	
	/**
	 * stores the current edited column
	 * @throws Exception
	 */
	public void saveColumnDefinition() throws Exception{
		curationManagerPT.saveColumnDefinition(new VOID());
	}
	
	/**
	 * cancels the current editing operation
	 * @throws Exception
	 */
	public void closeEdit() throws Exception{
		curationManagerPT.closeEditing(new VOID());
	}
	
	/**
	 * removes all errors
	 * @throws Exception
	 */
	public void removeAllErrors() throws Exception{
		curationManagerPT.removeAllErrors(new VOID());
	}
	
	/**
	 * removes a single error
	 * @param errorId the id of the error
	 * @throws Exception
	 */
	public void removeError(long errorId) throws Exception{
		curationManagerPT.removeSingleError(errorId);
	}
	
	/**
	 * @return if there is a column which request action
	 * @throws Exception
	 */
	public boolean isInEditMode() throws Exception{
		return curationManagerPT.isInEditMode(new VOID());
	}
	
	/**
	 * Sends a WS-ResourceLifetime Destroy request for the resource behind this endpoint.
	 */
	public void destroy() throws Exception{
		curationManagerPT.destroy(new Destroy());
	}
	/**
	 * @return the status of the table under initialization
	 * @throws Exception 
	 */
	public Status isUnderInitialization() throws Exception {
		return curationManagerPT.isUnderInitialization(new VOID());
	}

	/**
	 * Asks the service for candidate dimensions for a column.
	 */
	public GuessDimension[] guessDimension(String columnId) throws Exception {
		GuessDimensionArray dimArray=curationManagerPT.guessDimension(columnId);
		// Never returns null: a missing wrapper or missing content gives an empty array.
		if (dimArray!=null&&dimArray.getGuessDimension()!=null)
			return dimArray.getGuessDimension();
		return new GuessDimension[]{};
		
	}
	/**
	 * 
	 * @return the current state of the editing system
	 * @throws Exception
	 */
	public Status getInitializeEditingState() throws Exception {
		return curationManagerPT.initializeEditingState(new VOID());
	}

	public void setColumnAsAttribute(String fieldId) throws Exception {
		// The three setColumnAs variants differ only in the EntryType they send.
		SetColumnAsRequest request=new SetColumnAsRequest(EntryType.Attribute, fieldId);
		curationManagerPT.setColumnAs(request);
		
	}
	
	public void setColumnAsUndefined(String fieldId) throws Exception {
		SetColumnAsRequest request=new SetColumnAsRequest(EntryType.Undefined, fieldId);
		curationManagerPT.setColumnAs(request);
		
	}

	
	public void setColumnAsValue(String fieldId) throws Exception {
		SetColumnAsRequest request=new SetColumnAsRequest(EntryType.Value, fieldId);
		curationManagerPT.setColumnAs(request);
		
	}
	public ColumnDefinition getColumnInEditMode() throws Exception {
		return curationManagerPT.columnInEditMode(new VOID());

	}
	
	public void removeColumn(String fieldId) throws Exception {
		curationManagerPT.removeColumn(fieldId);
	}
	
	
	/**
	 * replaces the id of a column for all its elements
	 * @param oldId the id to replace
	 * @param newId the new id
	 * @param fieldId the field of the column
	 * @throws Exception 
	 */
	public void replaceEntryId(String oldId,String newId,String fieldId) throws Exception{
		// The request constructor takes (fieldId, newId, oldId), the reverse of this method's
		// parameter order. Keep this mapping if either signature changes.
		ReplaceEntryIdRequest request=new ReplaceEntryIdRequest(fieldId, newId, oldId);
		
		curationManagerPT.replaceEntryId(request);
	}
	
	/**
	 * replaces the value of a column for all its elements
	 * @param oldValue the value to replace
	 * @param newValue the new value
	 * @param fieldId the field of the column
	 * @throws Exception 
	 */
	public void replaceEntryValue(String oldValue,String newValue,String fieldId) throws Exception{
		// Same reversed order as replaceEntryId: (fieldId, newValue, oldValue).
		ReplaceEntryValueRequest request=new ReplaceEntryValueRequest(fieldId, newValue, oldValue);
		
		curationManagerPT.replaceEntryValue(request);
	}
	
	/**
	 * Allows to manually insert a new value
	 * @param fieldId the field of the column
	 * @param value  the value to set
	 * @param errorId the id of the error
	 * @throws Exception 
	 */
	public void modifyEntryByValue(String fieldId,String value,long errorId) throws Exception{
		// The errorId identifies which error entry the manually typed value resolves.
		ModifyEntryByValueRequest request=new ModifyEntryByValueRequest(fieldId, value, errorId);
		
		curationManagerPT.modifyEntryByValue(request);
	}
	
	/**
	 * Allows to manually insert a new id
	 * @param fieldId the field of the column
	 * @param id the id to set
	 * @param errorId the id of the error
	 * @throws Exception 
	 */
	public void modifyEntryById(String fieldId,String id,long errorId) throws Exception{
		ModifyEntryByIdRequest request=new ModifyEntryByIdRequest(fieldId, id, errorId);
		
		curationManagerPT.modifyEntryById(request);
	}

	public void replaceEntryValueWithId(String oldValue, String newId,
			String fieldId) throws Exception {
		// Takes (fieldId, newId, oldValue): the old value is matched, and an id is written in its
		// place.
		ReplaceEntryValueWithIdRequest request=new ReplaceEntryValueWithIdRequest(fieldId, newId, oldValue);
		
		curationManagerPT.replaceEntryValueWithId(request);
	}

	/**
	 * @param searchWord the part to search
	 * @return the list of values which begin with the searchWord
	 * @throws Exception
	 */
	public String getPossibleValuesAsJSon(String searchWord) throws Exception{
		return curationManagerPT.getPossibleValues(searchWord);
	}

	/**
	 * @return all the distint errors.
	 * @throws Exception
	 */
	public ErrorPair[] getDistinctErrors() throws Exception {
		return curationManagerPT.getDistinctErrors(new VOID()).getErrorPairs();
	}

	/**
	 * Edits curation properties
	 * @param description
	 * @param publisher
	 * @param rights
	 * @param title
	 * @throws Exception
	 */
	public void setProperties(String description, String publisher, String rights,String title) throws Exception {
		SetCurationProperties setProperties = new SetCurationProperties(description, publisher, rights, title);
		curationManagerPT.setProperties(setProperties);
	}

	public void applyRules(String fieldId, RuleItem[] applyedItems)throws Exception {
		// Wraps the items in a RulesArray because the service takes the rules as one array type.
		curationManagerPT.applyRules(new ApplyRulesRequest(fieldId, new RulesArray(applyedItems)));
		
	}

	public RuleItem[] getApplyedRules(String fieldId) throws Exception {
		RulesArray rulesArray=curationManagerPT.getApplyedRules(fieldId);
		// A null wrapper or null items give an empty array, so callers can iterate without a null
		// check.
		if (rulesArray!=null&&rulesArray.getItems()!=null)
			return rulesArray.getItems();
		else
			return new RuleItem[0];
		
	}

	public RuleItem[] getApplyableRules(String fieldId) throws Exception {
		RulesArray rulesArray=curationManagerPT.getApplyableRules(fieldId);
		// Same null handling as getApplyedRules.
		if (rulesArray!=null&&rulesArray.getItems()!=null)
			return rulesArray.getItems();
		else
			return new RuleItem[0];
		
	}

	public void removeApplyedRules(String fieldId) throws Exception {
		curationManagerPT.removeApplyedRules(fieldId);
		
	}

}
