package org.cytato.contentmanagement.timeseriesservice.impl.editing;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.conditions.OperatorCondition;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Delete;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.OperationNotSupportedException;
import org.cytato.contentmanagement.timeseriesservice.impl.history.CurationHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * Represents an entity that offers basic services for curating an incorrect table.
 * 
 */
public abstract class Edit extends EditProxy implements Serializable {
	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(Edit.class);
	public enum TYPE {
		Dimesion, Column, CodeListRelation
	}
	protected TYPE editorType = null;
	/**
	 * Name of the row-id column in both temporary tables. It defaults to "ID" and is replaced by
	 * the first extra constructor argument; any further arguments are ignored.
	 */
	protected String ROW_ID_LABEL = "ID";
	protected final String CURATION_TABLE_ALIAS = "curtab";
	protected final String DIMENSION_TABLE_ALIAS = "dimtab";
	protected final String COUNT_ALIAS = "count";
	
	/**
	 * Both tables are created on first access and then cached. If counting or field mapping fails,
	 * the table is still returned and cached with those left uninitialized.
	 */
	private SimpleTable correctsTable = null;
	private SimpleTable wrongsTable = null;	
	protected String fieldId;
	protected boolean withoutErrors;
	protected String resourceId;
	protected int[] fieldlength;
	protected Status isUnderInitialization;
	protected SimpleTable resourceTable;
	protected ColumnDefinition[] internalColumndefinition;
	protected LinkedList<CurationHistoryItem> historyEditorList = new LinkedList<CurationHistoryItem>();
	

	

	/**
	 * Base class constructor
	 * 
	 * @param resourceId
	 *            the id of the resource under edit
	 * @param fieldId
	 *            the field under edit
	 * @param resourceTable
	 *            the resource table where to take data
	 * @param fieldlength
	 *            the integer and after dot length field
	 * @param withoutError
	 *            if true the resource table could only contain valid data
	 * @param rowIdLabel
	 *            the header label of the row-id (optional, default ID)
	 */
	public Edit(String resourceId, String fieldId, SimpleTable resourceTable, int[] fieldlength, boolean withoutError, String... rowIdLabel) {
		this.resourceId = resourceId;
		this.resourceTable = resourceTable;
		this.fieldId = fieldId;
		// The array is kept by reference. replaceValue later swaps in a new array rather than
		// writing into this one.
		this.fieldlength = fieldlength;
		this.withoutErrors = withoutError;
		if (rowIdLabel.length > 0)
			ROW_ID_LABEL = rowIdLabel[0];
	}
	
	/**
	 * Retrieve the field id related to this editor
	 * @return the field id related to this editor
	 */
	public String getFieldId() {
		return fieldId;
	}

	/**
	 * @return the type of the editor
	 */
	public TYPE getEditorType() {
		return editorType;
	}

	/**
	 * Retrieve the length of the fields {first/0}= number of decimal digits,
	 * {second/1}= number of after comma digits
	 * 
	 * @return an int array with the field lengths
	 */
	public int[] getFieldLength() {
		return fieldlength;
	}
	
	/**
	 * Returns the "correct" table
	 * @return the "correct" table
	 */
	protected SimpleTable getCorrectsTable() {
		if(correctsTable == null) {
			correctsTable = new SimpleTable(getCorrectsTableName());
			try {
				correctsTable.initializeCount();
				correctsTable.initializeFieldMapping();
			} catch (Exception e) {
				logger.warn("error initializing corrects table", e);
			}
		}
		return correctsTable;
	}
	
	/**
	 * Returns the "wrong" table
	 * @return the "wrong" table
	 */
	protected SimpleTable getWrongsTable () {
		if(wrongsTable == null) {
			wrongsTable = new SimpleTable(getWrongsTableName());
			try {
				wrongsTable.initializeCount();
				wrongsTable.initializeFieldMapping();
			} catch (Exception e) {
				logger.warn("error initializing wrongs table", e);
			}
		}
		return wrongsTable;
	}
	
	/**
	 * Initialize the editor, setting up temporary tables
	 */
	public void initialize() {
		// Status goes to Open, then to Close on success or Error on failure. Failures are not
		// rethrown: the temporary tables are dropped, and callers must read the status to learn
		// the outcome.
		setIsUnderInitialization(Status.Open);
		DBSession session = null;
		logger.trace("entering in edit mode");

		try {
			session = DBSession.connect();
			long start = System.currentTimeMillis();
			internalInitialize(session);
			logger.debug("Enter in EditMode time is:" + (System.currentTimeMillis() - start) / 1000 + " sec");
			setIsUnderInitialization(Status.Close);
		} catch (Exception e) {
			logger.error("failed trying to enter in edit mode", e);
			dismiss();
			setIsUnderInitialization(Status.Error);
			return;
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Under the DBSession, creates the infrastructures for being able to curate the resource.
	 * 
	 * @param session
	 *            the db session
	 * @throws Exception
	 *             if fails building the correct infrastructure.
	 */
	protected abstract void internalInitialize(DBSession session) throws Exception;

	/**
	 * Gets the cardinality of the number of errors
	 * 
	 * @return the number of errors
	 */
	public abstract long check() throws Exception;

	/**
	 * Save all the updates that has been made and substitute the original table. (It will produce errors if the wrong table still contain
	 * errors when saving updates)
	 * 
	 * @throws Exception
	 */
	public void save() throws Exception {
		logger.debug("save started");

		// Refuses to save while rows remain in the wrongs table. With withoutErrors set, the check
		// passes without querying.
		if (errorCount() > 0)
			throw new Exception("the Time Series is not totally curated");

		DBSession session = null;
		try {
			session = DBSession.connect();
			long start = System.currentTimeMillis();

			try {
				// A missing wrongs table is tolerated, so save() still proceeds.
				Utility.drop(getWrongsTableName()).execute(session);
			} catch (Exception e) {
				logger.debug("the wrong table have been already deleted");
			}

			// The swap works by renames: "ts1" moves to "ts1_TMP", the corrects table takes the
			// name "ts1", then "ts1_TMP" is dropped. If the second rename fails, the original data
			// stays under the "_TMP" name.
			String temporaryTable = resourceTable.getTableName() + "_TMP";
			
			Utility.renameTable(resourceTable, temporaryTable).execute(session);
			Utility.renameTable(getCorrectsTable(), resourceTable.getTableName()).execute(session);
			
			Utility.drop(temporaryTable).execute(session);
			
			// The renamed table now holds the curated rows, so the count and field mapping of
			// resourceTable are read again.
			resourceTable.initializeCount();
			resourceTable.initializeFieldMapping();

			logger.trace("save column time with drop " + (System.currentTimeMillis() - start) / 1000 + "s");

			logger.trace("save column time is " + (System.currentTimeMillis() - start) / 1000 + "s");
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Return the data related to the inserted select query
	 * 
	 * @param query
	 *            the query where to take the data
	 * @param onlyErrors
	 *            (true means that it operates on wrongs False corrects)
	 * @return the result of the query
	 * @throws OperationNotSupportedException 
	 * @throws Exception
	 */
	public String getResultAsJson(Select query, boolean onlyErrors) throws OperationNotSupportedException, Exception {
		DBSession session = null;
		// Only the wrongs table can be queried. Any tables already set on the query are replaced
		// by it, and onlyErrors false always throws.
		if (onlyErrors) {
			try {
				session = DBSession.connect();
				query.setTables(new Table[] { getWrongsTable() });
				return query.getResultAsJSon(session, true, new boolean []{});
			} finally {
				if (session != null)
					session.release();
			}
		}

		throw new OperationNotSupportedException();
	}

	/**
	 * The distinct wrong values with the number of rows holding each
	 */
	@Override
	public List<ErrorPair> getDistinctErrors() throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			ResultSet rs = session.prepareStatement("SELECT CAST(" + new SQLStatement().appendIdentifier(fieldId) + " AS text), COUNT(*) FROM " + getWrongsTableName() + " GROUP BY 1 ORDER BY 1", null).executeQuery();
			List<ErrorPair> errors = new ArrayList<ErrorPair>();
			while (rs.next())
				errors.add(new ErrorPair(rs.getLong(2), rs.getString(1)));
			return errors;
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Returns the number of errors
	 * 
	 * @return the error count
	 * @throws Exception
	 *             if it fails
	 */
	public long errorCount() throws Exception {
		if (withoutErrors)
			return 0;
		// Counts are refreshed on every call, since rows move between the tables.
		getWrongsTable().initializeCount();
		return getWrongsTable().getCount();
	}

	/**
	 * Returns the total count
	 * 
	 * @return the total count
	 * @throws Exception
	 *             if it fails
	 */
	public long totalCount() throws Exception {
		// Sum of both temporary tables. It shrinks when errors are removed rather than replaced.
		getWrongsTable().initializeCount();
		getCorrectsTable().initializeCount();
		return getWrongsTable().getCount() + getCorrectsTable().getCount();
	}

	/**
	 * Leave the edit mode without saving, and restoring the original values
	 */
	public void dismiss() {
		
		// Each drop has its own catch, so a missing table does not stop the other drop, and this
		// method never throws.
		DBSession session = null;
		
		try {
			session = DBSession.connect();
			try {
				Utility.drop(getWrongsTableName()).execute(session);
			} catch (Exception e) {
				logger.warn("error deleting wrongs fields table dismissing the field editor");
			}
			try {
				Utility.drop(getCorrectsTableName()).execute(session);
			} catch (Exception e) {	
				logger.warn("error deleting corrects fields table dismissing the field editor");
			}
		} catch (Exception e) {
			logger.warn("an error occurs connection on the db");
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Retrieves the initialisation flag
	 * 
	 * @return the initialisation flag
	 */
	public Status getIsUnderInitialization() {
		return isUnderInitialization;
	}

	/**
	 * Sets the initialisation flag
	 * 
	 * @param isUnderInitialization
	 *            the initialisation flag
	 */
	public void setIsUnderInitialization(Status isUnderInitialization) {
		this.isUnderInitialization = isUnderInitialization;
	}

	/**
	 * Sets the initialisation flag
	 * 
	 * @param isUnderInitialization
	 *            the initialisation flag
	 */
	public void setIsUnderInitialization(String  isUnderInitialization) {
		this.isUnderInitialization = Status.fromString(isUnderInitialization) ;
	}
	
	/**
	 * Get the history items
	 * 
	 * @return the historyItems
	 */
	public LinkedList<CurationHistoryItem> getHistoryItems() {
		return historyEditorList;
	}

	/**
	 * Set the history items
	 * 
	 * @param historyEditorList
	 *            the historyItems to set
	 */
	public void setHistoryItems(LinkedList<CurationHistoryItem> historyEditorList) {
		this.historyEditorList = historyEditorList;
	}

	/**
	 * Removes all the wrongs
	 * 
	 * @return the count of the correct table afetr deleting all the errors
	 * @throws Exception
	 *             if it fails removing the errors
	 */
	public int removeAllErrors() throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			// With no filter, every row in the wrongs table is deleted rather than moved to
			// corrects, so those source rows are gone after save().
			Delete delete = (Delete)DBSession.getImplementation(Delete.class);
			delete.setTable(getWrongsTable());
			delete.execute(session);
		} finally {
			if (session != null)
				session.release();
		}

		getCorrectsTable().initializeCount();
		return getCorrectsTable().getCount();
	}

	/**
	 * removes the selected error
	 * 
	 * @return the count os the whole table
	 * @throws Exception
	 *             if it fails removing the error
	 */
	public int removeSingleError(long rowId) throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			Delete delete = (Delete)DBSession.getImplementation(Delete.class);
			delete.setTable(getWrongsTable());
			delete.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));
			delete.execute(session);
		} finally {
			if (session != null)
				session.release();
		}

		// Returns corrects plus the remaining wrongs, narrowed to int, not the wrongs count alone.
		return (int) totalCount();
	}
	
	protected String getCorrectsTableName() {
		// The table name is the prefix, then the field id, then the resource id with '-' turned
		// into '_'. Field "f1" and resource "a-b" give "Cf1a_b". Two editors on the same field and
		// resource share these tables.
		return "C" + fieldId + resourceId.replaceAll("-","_");
	}

	protected String getWrongsTableName() {
		return "W" + fieldId + resourceId.replaceAll("-","_");
	}
}
