package org.cytato.contentmanagement.timeseriesservice.impl.editing;

import java.util.List;

import org.cytato.contentmanagement.timeseriesservice.impl.history.CurationHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * Contract shared by all editors. Row ids refer to the row-id column of the wrongs table;
 * replaceValue takes an int, while the other methods take a long. An
 * editor that does not support an operation throws OperationNotSupportedException instead of doing
 * nothing, as ColumnEditor does for everything except replaceValue and
 * getTemporaryColumnDefinition. getHistoryItems is implemented in Edit and hands back the stored
 * list itself, not a copy, so changes made by callers are seen by the editor.
 */
public abstract class EditProxy {
	
	/**
	 * Replace an incorrect value with a new value
	 * 
	 * @param rowId the id of the row to replace
	 * @param value the value to enter into the database table
	 * @throws Exception if it fails replacing the value
	 */
	public abstract void replaceValue(int rowId, Object value) throws Exception;

	/**
	 * Perform a modification an invalid entry
	 * 
	 * @param fieldId
	 *            the field where the error id has been located
	 * @param newId
	 *            the new id
	 * @param rowId
	 *            the row id where the change has to be made (valid in wrong table)
	 * @throws Exception
	 */
	public abstract void modifyEntryId(String fieldId, String newId, long rowId) throws Exception;

	/**
	 * Perform a modification on a dimension entry value
	 * 
	 * @param fieldId
	 *            the field where the error id has been located
	 * @param newId
	 *            the new id
	 * @param oldRowId
	 *            the row id where the change has to be made (valid in wrong table)
	 * @throws Exception
	 */
	public abstract void modifyDistinctEntryId(String fieldId, String newId, long oldRowId, String tableName, String identifier) throws Exception;

	/**
	 * Modify an entry value in a dimension
	 * 
	 * @param fieldId
	 *            the field where the error id has been located
	 * @param rowId
	 *            the row id where the change has to be made (valid in wrong table)
	 * @param newValue
	 *            the new value
	 * @throws Exception
	 *             if it fails modifying the distinct entry value
	 */
	public abstract void modifyDistinctEntryValue(String fieldId, long rowId, String newValue) throws Exception;

	/**
	 * Replace all error Ids with the said Ids
	 * 
	 * @param fieldId
	 *            the field where the replacement has to be made
	 * @param oldId
	 *            the old Id
	 * @param newId
	 *            the new Id
	 * @throws Exception
	 *             if it fails replacing the Ids
	 */
	public abstract void replaceIds(String fieldId, String oldId, String newId) throws Exception;

	/**
	 * Replace all distinct ids with the said Ids
	 * 
	 * @param fieldId
	 *            the field where the replacement has to be made
	 * @param oldValue
	 *            the old value
	 * @param newValue
	 *            the new value
	 * @throws Exception
	 *             if it fails replacing the Ids
	 */
	public abstract void replaceDistinctValue(String fieldId, String oldValue, String newValue) throws Exception;

	/**
	 * Replace all distinct values with the said Ids
	 * 
	 * @param fieldId
	 *            the field where the replacement has to be made
	 * @param oldId
	 *            the old id
	 * @param newId
	 *            the new id
	 * @throws Exception
	 *             if it fails replacing the Ids
	 */
	public abstract void replaceDistinctIds(String fieldId, String oldId, String newId, String tableName) throws Exception;

	/**
	 * Replace all error values with the said Id
	 * 
	 * @param replaceId
	 *            the id to use as a replace
	 * @param oldValue
	 *            the value to remove
	 * @param fieldId
	 *            the field id where the replacement has to occur
	 * @throws Exception
	 *             if it fails replacing the Id
	 */
	public abstract void replaceEntryValueWithId(String replaceId, String oldValue, String fieldId) throws Exception;

	/**
	 * Gets the list of the distinct errors
	 * 
	 * @return the list of the distinct errors
	 * @throws Exception
	 *             if it fails getting the distinct errors
	 */
	public abstract List<ErrorPair> getDistinctErrors() throws Exception;

	/**
	 * Gets the list of possible values
	 * 
	 * @param value
	 *            the value to compare
	 * @return the json with the possible values
	 * @throws Exception
	 */
	public abstract String getPossibleValues(String value) throws Exception;

	/**
	 * Get a temporary column definition for showing data
	 * @param columnDefinition the definition of the column
	 * @return a temporary column definition for showing data
	 * @throws Exception if mapping fails
	 */
	public abstract ColumnDefinition getTemporaryColumnDefinition(ColumnDefinition columnDefinition) throws Exception;
	
	/**
	 * Retrieve the besides Time Series operations history
	 * 
	 * @return the besides Time Series history
	 * @throws Exception
	 *             if fails getting the history data
	 */
	public abstract List<CurationHistoryItem> getHistoryItems() throws Exception;
}
