package org.cytato.contentmanagement.timeseriesservice.impl.editing;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.conditions.OperatorCondition;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.InvalidValueException;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Dimension;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;

/**
 * Editor for one column whose values must be entries of a code list, matched on one of its columns (the key).
 * Rows whose value is a key go to the corrects table with the entry's code in the companion column
 * "<field>_id"; the other rows go to the wrongs table with an empty companion column.
 */
public class DimensionEditor extends Edit {

	private static transient CYTATOLog logger = new CYTATOLog(DimensionEditor.class);
	private static final long serialVersionUID = 1L;

	private String dimensionId;
	private String keyId;

	/**
	 * @param dimensionId
	 *            the id of the code list
	 * @param keyId
	 *            the column of the code list the values are matched on
	 */
	public DimensionEditor(String resourceId, String fieldId, SimpleTable resourceTable, int[] fieldLength, boolean withoutError, String dimensionId, String keyId, String... rowIdLabel) {
		super(resourceId, fieldId, resourceTable, fieldLength, withoutError, rowIdLabel);
		this.dimensionId = dimensionId;
		this.keyId = keyId;
		editorType = TYPE.Dimesion;
	}

	private String idField() {
		return fieldId + "_id";
	}

	/** a column name as SQL */
	private static String name(String identifier) {
		return new SQLStatement().appendIdentifier(identifier).toString();
	}

	/** the code of the entry whose key (or, byId, whose code) is the parameter; NULL if none */
	private String codeOf(CodeList codelist, boolean byId) throws Exception {
		return "(SELECT " + DIMENSION_TABLE_ALIAS + "." + name(codelist.getCodeColumnId()) + " FROM " + codelist.getTable().getTableName() + " " + DIMENSION_TABLE_ALIAS
				+ " WHERE CAST(" + DIMENSION_TABLE_ALIAS + "." + name(byId ? codelist.getCodeColumnId() : keyId) + " AS text) = CAST(? AS text) LIMIT 1)";
	}

	private String keyOf(CodeList codelist) throws Exception {
		return "(SELECT CAST(" + DIMENSION_TABLE_ALIAS + "." + name(keyId) + " AS text) FROM " + codelist.getTable().getTableName() + " " + DIMENSION_TABLE_ALIAS
				+ " WHERE CAST(" + DIMENSION_TABLE_ALIAS + "." + name(codelist.getCodeColumnId()) + " AS text) = CAST(? AS text) LIMIT 1)";
	}

	private static int execute(DBSession session, String statement, Object... values) throws Exception {
		return session.prepareStatement(statement, Arrays.asList(values)).executeUpdate();
	}

	@Override
	protected void internalInitialize(DBSession session) throws Exception {
		CodeList codelist = CodeList.get(dimensionId);
		execute(session, "CREATE TABLE " + getCorrectsTableName() + " AS SELECT " + CURATION_TABLE_ALIAS + ".*, "
				+ codeOf(codelist, false).replace("?", CURATION_TABLE_ALIAS + "." + name(fieldId)) + " AS " + name(idField())
				+ " FROM " + resourceTable.getTableName() + " " + CURATION_TABLE_ALIAS);
		execute(session, "CREATE TABLE " + getWrongsTableName() + " AS SELECT * FROM " + getCorrectsTableName() + " WHERE " + name(idField()) + " IS NULL");
		execute(session, "DELETE FROM " + getCorrectsTableName() + " WHERE " + name(idField()) + " IS NULL");
	}

	/**
	 * Counts the rows whose value is not a key of the code list.
	 */
	@Override
	public long check() throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			CodeList codelist = CodeList.get(dimensionId);
			ResultSet result = session.prepareStatement("SELECT COUNT(*) FROM " + resourceTable.getTableName() + " " + CURATION_TABLE_ALIAS + " WHERE "
					+ codeOf(codelist, false).replace("?", CURATION_TABLE_ALIAS + "." + name(fieldId)) + " IS NULL", null).executeQuery();
			result.next();
			return result.getLong(1);
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Moves the wrong rows meeting the filter to the corrects table, with the value and the code the
	 * parameter gives (a key, or byId a code); an unknown key or code throws InvalidValueException.
	 */
	private void move(String parameter, boolean byId, String filter, Object filterValue) throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			CodeList codelist = CodeList.get(dimensionId);
			String code = codeOf(codelist, byId);
			ResultSet rs = session.prepareStatement("SELECT " + code + " IS NOT NULL", Arrays.asList(parameter)).executeQuery();
			rs.next();
			if (!rs.getBoolean(1))
				throw new InvalidValueException();
			StringBuilder columns = new StringBuilder();
			StringBuilder values = new StringBuilder();
			List<Object> parameters = new ArrayList<Object>();
			for (String key : getCorrectsTable().getFieldsMapping().keySet()) {
				columns.append(columns.length() == 0 ? "" : ", ").append(name(key));
				values.append(values.length() == 0 ? "" : ", ");
				if (key.equals(fieldId.toLowerCase())) {
					values.append(byId ? keyOf(codelist) : "?");
					parameters.add(parameter);
				} else if (key.equals(idField().toLowerCase())) {
					values.append(code);
					parameters.add(parameter);
				} else
					values.append(name(key));
			}
			parameters.add(filterValue);
			session.disableAutoCommit();
			session.prepareStatement("INSERT INTO " + getCorrectsTableName() + " (" + columns + ") SELECT " + values + " FROM " + getWrongsTableName() + " WHERE " + filter, parameters).executeUpdate();
			execute(session, "DELETE FROM " + getWrongsTableName() + " WHERE " + filter, filterValue);
			session.commit();
		} finally {
			if (session != null)
				session.release();
		}
	}

	private String valueFilter() {
		return "CAST(" + name(fieldId) + " AS text) = CAST(? AS text)";
	}

	private String rowFilter() {
		return name(ROW_ID_LABEL) + " = ?";
	}

	/**
	 * Sets the value of a wrong row to a key of the code list
	 */
	@Override
	public void replaceValue(int rowId, Object value) throws Exception {
		logger.debug("replacing value " + rowId + " " + value);
		move(value.toString(), false, rowFilter(), rowId);
	}

	@Override
	public void modifyEntryId(String fieldId, String newId, long rowId) throws Exception {
		move(newId, true, rowFilter(), rowId);
	}

	/**
	 * Sets all the wrong rows holding the value of the given row to the entry with the new code
	 */
	@Override
	public void modifyDistinctEntryId(String fieldId, String newId, long oldRowId, String tableName, String identifier) throws Exception {
		replaceEntryValueWithId(newId, valueOfRow(oldRowId), fieldId);
	}

	@Override
	public void modifyDistinctEntryValue(String fieldId, long rowId, String newValue) throws Exception {
		replaceDistinctValue(fieldId, valueOfRow(rowId), newValue);
	}

	private String valueOfRow(long rowId) throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			Select select = (Select) DBSession.getImplementation(Select.class);
			select.setAttributes(new Attribute[] { new SimpleAttribute(fieldId) });
			select.setTables(new Table[] { getWrongsTable() });
			select.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));
			ResultSet rs = select.getResults(session);
			if (!rs.next())
				throw new InvalidValueException();
			return rs.getString(1);
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Gives the corrected rows with the old code the entry of the new code
	 */
	@Override
	public void replaceIds(String fieldId, String oldId, String newId) throws Exception {
		DBSession session = null;
		try {
			session = DBSession.connect();
			CodeList codelist = CodeList.get(dimensionId);
			if (execute(session, "UPDATE " + getCorrectsTableName() + " SET " + name(idField()) + " = " + codeOf(codelist, true) + ", " + name(this.fieldId) + " = " + keyOf(codelist)
					+ " WHERE CAST(" + name(idField()) + " AS text) = CAST(? AS text) AND " + codeOf(codelist, true) + " IS NOT NULL", newId, newId, oldId, newId) == 0)
				throw new InvalidValueException();
		} finally {
			if (session != null)
				session.release();
		}
	}

	@Override
	public void replaceDistinctValue(String fieldId, String oldValue, String newValue) throws Exception {
		move(newValue, false, valueFilter(), oldValue);
	}

	@Override
	public void replaceDistinctIds(String fieldId, String oldId, String newId, String tableName) throws Exception {
		replaceIds(fieldId, oldId, newId);
	}

	@Override
	public void replaceEntryValueWithId(String replaceId, String oldValue, String fieldId) throws Exception {
		move(replaceId, true, valueFilter(), oldValue);
	}

	/**
	 * The entries of the code list whose key begins with the value, as JSON (code and key)
	 */
	@Override
	public String getPossibleValues(String value) throws Exception {
		CodeList codelist = CodeList.get(dimensionId);
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setAttributes(new Attribute[] { new SimpleAttribute(codelist.getCodeColumnId()), new SimpleAttribute(keyId) });
		select.setTables(new Table[] { codelist.getTable() });
		select.setFilter(new OperatorCondition(new SimpleAttribute(keyId), value + "%", " LIKE "));
		return select.getResultAsJSon(false);
	}

	@Override
	public ColumnDefinition getTemporaryColumnDefinition(ColumnDefinition oldColumnDefinition) throws Exception {
		return new ColumnDefinition(EntryType.Dimension, new Dimension(dimensionId), idField(), fieldId, keyId, oldColumnDefinition.getLabel(), oldColumnDefinition.getValueType());
	}
}
