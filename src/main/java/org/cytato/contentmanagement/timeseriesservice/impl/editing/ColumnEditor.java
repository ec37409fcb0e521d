package org.cytato.contentmanagement.timeseriesservice.impl.editing;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.CastObject;
import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.attributes.AggregatedAttribute;
import org.cytato.common.dbinterface.attributes.AggregationFunctions;
import org.cytato.common.dbinterface.attributes.AssignedAttribute;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.BooleanAttribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.conditions.OperatorCondition;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.CreateTableLike;
import org.cytato.common.dbinterface.queries.Delete;
import org.cytato.common.dbinterface.queries.InsertFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.queries.alters.ModifyColumnType;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.codelistmanager.util.csv.ImportUtil;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.InvalidValueException;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.OperationNotSupportedException;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

/**
 * Editor for one column whose values must convert to a single SQL type. Rows whose value casts to
 * that type go to the corrects table, and rows whose cast gives NULL go to the wrongs table. The
 * two filters are complementary, so each source row lands in exactly one of the two tables.
 */
public class ColumnEditor extends Edit {

	private static transient CYTATOLog logger = new CYTATOLog(ColumnEditor.class); 
	private static final long serialVersionUID = 4411160417374524492L;
	/**
	 * the data type of the current column
	 */
	private Type type;

	/**
	 * Each column edit instance is associated with a precise column. Each edit instance has a table associated with the incorrect entries, and
	 * a table with the correct entries
	 * 
	 * @param resourceId
	 *            the id of the resource under edit
	 * @param fieldId
	 *            the id of the field under edit
	 * @param resourceTable
	 *            the resource table where to take data
	 * @param fieldLength
	 *            the integer and after dot length field
	 * @param withoutError
	 *            if true the resource table could only contain valid data
	 * @param type
	 *            the data type of the column in the original table
	 * @param rowIdLabel
	 *            the header label of the row-id (optional, default ID)
	 */
	public ColumnEditor(String resourceId, String fieldId, SimpleTable resourceTable, int[] fieldLength, boolean withoutError, Type type, String... rowIdLabel) {
		super(resourceId, fieldId, resourceTable, fieldLength, withoutError, rowIdLabel);
		this.type = type;
		// fieldLength is {digits before the dot, digits after it}, but a FLOAT precision is {total
		// digits, scale}, so {5, 2} becomes {7, 2}. Other types get the pair unchanged. The passed
		// Type instance itself is changed, not a copy.
		if (this.type.getType() == Type.Types.FLOAT)
			this.type.setPrecision(new int[] { fieldLength[0] + fieldLength[1], fieldLength[1] });
		else
			this.type.setPrecision(fieldLength);
		
		editorType = TYPE.Column;
	}

	/**
	 * Counts the rows whose field does not cast to the type. A NULL in the source also counts,
	 * since casting NULL yields NULL.
	 */
	@Override
	public long check() throws Exception {
		
		DBSession session = null;
		try {
			session = DBSession.connect();
			Select select = (Select)DBSession.getImplementation(Select.class);
			select.setAttributes(new Attribute[] { new AggregatedAttribute("*", AggregationFunctions.COUNT) });
			select.setTables(new Table[] { resourceTable });
			CastObject cast = Utility.getCast(new SimpleAttribute(fieldId), type);
			cast.setUseCastFunction(true);
			Condition cond = new OperatorCondition(cast, null, " IS ");
			select.setFilter(cond);
			
			ResultSet result = select.getResults(session, new boolean[0]);
			// COUNT(*) always returns exactly one row, so a single next() is enough.
			result.next();
			return result.getLong(1);
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Order matters here. The column type is altered only after the corrects table holds nothing
	 * but castable rows, so the ALTER with cast cannot meet a bad value. The wrongs table is
	 * created like the source table, so it keeps the original column type and uncastable text
	 * survives.
	 */
	@Override
	public void internalInitialize(DBSession session) throws Exception {
		// new CTAS on the "corrects" table
		CreateTableFromSelect createFromSelect = (CreateTableFromSelect)DBSession.getImplementation(CreateTableFromSelect.class);
		createFromSelect.setTableName(getCorrectsTableName());

		Select select = ( Select ) DBSession.getImplementation(Select.class);
		select.setTables( new Table []{ resourceTable });
		CastObject cast = Utility.getCast(new SimpleAttribute(fieldId), type);
		cast.setUseCastFunction(true);
		Condition cond = new OperatorCondition(cast, null, " IS NOT ");
		select.setFilter(cond);
		logger.debug("query for correct : " + select.getExpression());
		createFromSelect.setSelect(select);
		createFromSelect.setWithData();
		createFromSelect.execute(session);

		// Without this step the corrects column keeps the source type. replaceValue assigns cast
		// values into this column, and save() swaps this table in as the resource.
		ModifyColumnType modifyColumn = ( ModifyColumnType ) DBSession.getImplementation(ModifyColumnType.class);
		modifyColumn.setNewType(type);
		modifyColumn.setTable(new Table(getCorrectsTableName()));
		modifyColumn.setColumn(new SimpleAttribute(fieldId));
		modifyColumn.setUseCast(true);
		modifyColumn.execute(session);

		CreateTableLike createTableLike = (CreateTableLike)DBSession.getImplementation(CreateTableLike.class);
		createTableLike.setTableName(getWrongsTableName());
		createTableLike.setTableLike(resourceTable);
		SimpleTable wrongTable = createTableLike.execute(session);

		// fill the "errors" table with the rows that cannot be cast
		InsertFromSelect insertFromSelectQuery = (InsertFromSelect)DBSession.getImplementation(InsertFromSelect.class);
		insertFromSelectQuery.setTable(wrongTable);
		select = ( Select ) DBSession.getImplementation(Select.class);
		select.setTables( new Table []{ resourceTable });
		cast = Utility.getCast(new SimpleAttribute(fieldId), type);
		cast.setUseCastFunction(true);
		// Uses the same cast and predicate as check(), so right after initialization the wrongs
		// row count equals what check() reports.
		cond = new OperatorCondition(cast, null, " IS ");
		select.setFilter(cond);
		logger.debug("query for wrong : " + select.getExpression());
		insertFromSelectQuery.setSubQuery(select);
		insertFromSelectQuery.execute(session);
	}

	/**
	 * Replace an incorrect value with a new value
	 * 
	 * @param rowId
	 *            the id of the row to replace (i.e. the transient value of the ID column in an edit table)
	 * @param value
	 *            the value to enter into the database table
	 */
	public void replaceValue(int rowId, Object value) throws Exception {
		// value must not be null, since toString() is called on it before anything else.
		logger.debug("replacing value " + rowId + " " + value.toString());
		
		// A select with no table evaluates the cast on the literal alone. A false result means the
		// value cannot be stored in this column.
		Select select = (Select)DBSession.getImplementation(Select.class);
		CastObject cast = Utility.getCast(value.toString(), type);
		cast.setUseCastFunction(true);
		Condition cond = new OperatorCondition(cast, null, " IS NOT ");
		select.setAttributes(new Attribute [] { new BooleanAttribute("field", cond) });
		
		DBSession session = null;

		try {
			session = DBSession.connect();
			ResultSet rs = select.getResults(session, new boolean [] { false });
			rs.next();
			
			boolean check = rs.getBoolean(1);
			if (! check ) // the passed value is not castable
				throw new InvalidValueException();
			
			// expand column if necessary
			if (value.toString().length() > fieldlength[0] || ImportUtil.getAfterDotLength(value.toString()) > fieldlength[1]) {
				int valueLength = fieldlength[0];
				if (value.toString().length() > fieldlength[0]) {
					valueLength = value.toString().length();
				}
				int precisionFloat = fieldlength[1];
				if (ImportUtil.getAfterDotLength(value.toString()) > fieldlength[1]) {
					precisionFloat = ImportUtil.getAfterDotLength(value.toString());
				}
	
				// A new array replaces fieldlength, so getFieldLength() reports the widened sizes.
				// The array passed to the constructor is left as it was.
				fieldlength = new int[] { valueLength, precisionFloat };
				// As in the constructor, a FLOAT precision is {total digits, scale}.
				if (getDataType().getType() == Type.Types.FLOAT)
					getDataType().setPrecision(new int[]{ valueLength + precisionFloat, precisionFloat});
				else
					getDataType().setPrecision(new int[]{ valueLength, precisionFloat});
				
				// This ALTER runs before auto-commit is turned off, so it is not part of the move
				// transaction below.
				ModifyColumnType modifyCol = ( ModifyColumnType ) DBSession.getImplementation(ModifyColumnType.class);
				modifyCol.setTable(getCorrectsTable());
				modifyCol.setColumn(new SimpleAttribute(fieldId));
				modifyCol.setNewType( getDataType() );
				modifyCol.execute(session);
			}
	
			// The insert into corrects and the delete from wrongs commit together at the end, so
			// the row ends up in one table and not both.
			session.disableAutoCommit();
			// move the row from the wrong table to the correct table, assigning the cast value to the field
			
			select = (Select)DBSession.getImplementation(Select.class);
			List<Attribute> attributes = new ArrayList<Attribute>();
			// Lists every corrects column so the inserted row matches the corrects table. Only
			// fieldId takes the cast value; the other columns are copied from the wrongs row.
			for (String key : getCorrectsTable().getFieldsMapping().keySet()) {
				if (key.equals(fieldId))
					attributes.add(new AssignedAttribute(new SimpleAttribute(fieldId), cast));
				else
					attributes.add(new SimpleAttribute(key));
			}
			
			select.setAttributes(attributes.toArray(new Attribute[attributes.size()]));
			select.setTables(new Table[] { new Table(getWrongsTableName()) });
			// rowId is matched against the row-id column of the wrongs table. With no matching
			// row, both the insert and the delete touch nothing.
			select.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));
	
			InsertFromSelect insertFromSelect = (InsertFromSelect)DBSession.getImplementation(InsertFromSelect.class);
			insertFromSelect.setTable(new SimpleTable(getCorrectsTableName()));
			insertFromSelect.setSubQuery(select);
	
			insertFromSelect.execute(session);
			logger.trace("replaceValue: " + insertFromSelect.getExpression());
	
			Delete deleteEntry = (Delete)DBSession.getImplementation(Delete.class);
			deleteEntry.setTable(new Table(getWrongsTableName()));
			deleteEntry.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));
	
			deleteEntry.execute(session);
			session.commit();
		} finally {
			if (session != null)
				session.release();
		}
	}

	/**
	 * Column editors replace values, one row or all rows of a wrong value; the id and possible-value
	 * operations always throw.
	 */
	@Override
	public void modifyEntryId(String fieldId, String newId, long rowId) throws Exception {
		throw new OperationNotSupportedException();
	}

	@Override
	public void modifyDistinctEntryId(String fieldId, String newId, long rowId, String dimensionId, String keyName) throws Exception {
		throw new OperationNotSupportedException();
	}

	@Override
	public void modifyDistinctEntryValue(String fieldId, long rowId, String newValue) throws Exception {
		throw new OperationNotSupportedException();
	}

	@Override
	public void replaceIds(String fieldId, String oldId, String newId) throws Exception {
		throw new OperationNotSupportedException();
	}

	/**
	 * Replaces the value in every wrong row holding the old one, as replaceValue does for one row
	 */
	@Override
	public void replaceDistinctValue(String fieldId, String oldValue, String newValue) throws Exception {
		List<Integer> rowIds = new ArrayList<Integer>();
		DBSession session = DBSession.connect();
		try {
			Select select = (Select)DBSession.getImplementation(Select.class);
			select.setAttributes(new Attribute[] { new SimpleAttribute(ROW_ID_LABEL) });
			select.setTables(new Table[] { getWrongsTable() });
			select.setFilter(new OperatorCondition(new SimpleAttribute(fieldId), oldValue, "="));
			ResultSet rs = select.getResults(session);
			while (rs.next())
				rowIds.add(rs.getInt(1));
		} finally {
			session.release();
		}
		for (int rowId : rowIds)
			replaceValue(rowId, newValue);
	}

	@Override
	public void replaceDistinctIds(String fieldId, String oldId, String newId, String keyName) throws Exception {
		throw new OperationNotSupportedException();
	}

	@Override
	public void replaceEntryValueWithId(String replaceId, String oldValue, String fieldId) throws Exception {
		throw new OperationNotSupportedException();
	}

	@Override
	public String getPossibleValues(String word) throws Exception {
		throw new OperationNotSupportedException();
	}

	/**
	 * Keeps the column type and label of the old definition, while the value type follows the SQL
	 * type used for the cast.
	 */
	@Override
	public ColumnDefinition getTemporaryColumnDefinition(ColumnDefinition oldColumnDefinition) throws Exception {
		ColumnDefinition definition = new ColumnDefinition();
		definition.setId(fieldId);
		definition.setColumnType(oldColumnDefinition.getColumnType());
		definition.setLabel(oldColumnDefinition.getLabel());
		definition.setValueType(Util.mapSqlToJava(type.getType()));
		return definition;
	}

	public Type getDataType() {
		return type;
	}
}
