/*
 * Splits the rows of a resource table by a set of rules: rows that pass every rule's filter are
 * copied into the "corrects" table, and rows that fail the combined filter go into a "wrongs"
 * table with the resource table's structure. check counts the resource-table rows that fail the
 * combined filter. replaceValue first tests a candidate value against every rule. If it passes, it
 * moves one row from wrongs to corrects with that value in place, in a single transaction on the
 * tables that internalInitialize creates. The other editing operations throw
 * OperationNotSupportedException.
 */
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
import org.cytato.common.dbinterface.conditions.ANDCondition;
import org.cytato.common.dbinterface.conditions.NOTCondition;
import org.cytato.common.dbinterface.conditions.OperatorCondition;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.CreateTableLike;
import org.cytato.common.dbinterface.queries.Delete;
import org.cytato.common.dbinterface.queries.InsertFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.rules.Rule;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.InvalidValueException;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.OperationNotSupportedException;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util.FilterExplorer;
import org.cytato.contentmanagement.timeseriesservice.stubs.ErrorPair;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;

public class RuleEditor extends Edit {

	/**
	 * Builds both tables in the caller's session: corrects from a CREATE TABLE AS SELECT, then
	 * wrongs as an empty copy of the resource table's structure filled by an insert-from-select
	 * with the negated filter.
	 */
	@Override
	protected void internalInitialize(DBSession session) throws Exception {
		//-----------------------------TABLES CREATION---------------------------------//

		// correct table creation
		CreateTableFromSelect createFromSelect = (CreateTableFromSelect)DBSession.getImplementation(CreateTableFromSelect.class);
		createFromSelect.setTableName(getCorrectsTableName());


		Select select = (Select)DBSession.getImplementation(Select.class);
		select.setTables(new Table[]{new Table(resourceTable.getTableName(), TABLE_ALIAS)});

		// One condition per rule, each written against the aliased resource table. They are joined
		// with AND, so a row counts as correct only if it passes all rules. For example, with two
		// rules, a row that passes only the first goes to wrongs.
		Condition[] conditions  = new Condition[rules.size()];
		for (int i =0;i<rules.size();i++)
			conditions[i] = FilterExplorer.getCondition(rules.get(i).getFilter(), columnsDefinition, TABLE_ALIAS, getFieldId());

		select.setFilter(new ANDCondition(conditions));

		logger.debug("query for correct : " + select.getExpression());

		createFromSelect.setSelect(select);
		// Without this the new table would get the selected structure but none of the rows.
		createFromSelect.setWithData();
		createFromSelect.execute(session);

		//wrong table creation

		CreateTableLike createTableLike = (CreateTableLike)DBSession.getImplementation(CreateTableLike.class);
		createTableLike.setTableName(getWrongsTableName());
		createTableLike.setTableLike(resourceTable);
		// The returned table object is kept because it is the target of the insert below.
		SimpleTable wrongTable = createTableLike.execute(session);

		InsertFromSelect insertFromSelectQuery = (InsertFromSelect)DBSession.getImplementation(InsertFromSelect.class);
		insertFromSelectQuery.setTable(wrongTable);

		select = (Select)DBSession.getImplementation(Select.class);
		select.setTables(new Table[]{new Table(resourceTable.getTableName(), TABLE_ALIAS)});

		// The array is built again the same way, so the wrongs filter is exactly NOT of the
		// conjunction used for corrects.
		conditions  = new Condition[rules.size()];
		for (int i =0;i<rules.size();i++)
			conditions[i] = FilterExplorer.getCondition(rules.get(i).getFilter(), columnsDefinition, TABLE_ALIAS, getFieldId());

		select.setFilter(new NOTCondition(new ANDCondition(conditions)));

		logger.debug("query for wrong : " + select.getExpression());

		insertFromSelectQuery.setSubQuery(select);

		insertFromSelectQuery.execute(session);

	}

	/**
	 * Opens its own session, which the finally block always releases. It counts with COUNT(*) the
	 * resource-table rows that fail the combined rule filter. It reads the resource table, not the
	 * wrongs table, so rows already moved by replaceValue are still counted.
	 */
	@Override
	public long check() throws Exception{

		DBSession session = null;

		try{
			session = DBSession.connect();
			Select select = (Select)DBSession.getImplementation(Select.class);
			select.setAttributes(new Attribute[]{new AggregatedAttribute("*", AggregationFunctions.COUNT)});
			select.setTables(new Table[]{new Table(resourceTable.getTableName(), TABLE_ALIAS)});		

			Condition[] conditions = new Condition[rules.size()];
			for (int i =0;i<rules.size();i++)
				conditions[i] = FilterExplorer.getCondition(rules.get(i).getFilter(), columnsDefinition, TABLE_ALIAS, getFieldId());

			select.setFilter(new NOTCondition(new ANDCondition(conditions)));

			ResultSet result= select.getResults(session);
			// A COUNT aggregate yields a single row, so the cursor is moved onto it before its
			// first column is read.
			result.next();
			return result.getLong(1);
		}finally{
			if (session!=null)
				session.release();
		}
	}

	/**
	 * The value is turned into its string form and cast to the column type mapped for fieldId, so
	 * a null value fails at toString. Every rule is then applied to that literal.
	 */
	@Override
	public void replaceValue(int rowId, Object value) throws Exception{
		logger.debug("replacing value "+rowId+" "+value.toString());

		Select select = (Select)DBSession.getImplementation(Select.class);
		Condition[] conditions = new Condition[rules.size()];
		CastObject valueCast = Utility.getCast(value.toString(), this.resourceTable.getFieldsMapping().get(this.fieldId));

		for (int i=0;i<rules.size();i++)
			conditions[i] = FilterExplorer.getConditionUsingValue(rules.get(i).getFilter(), valueCast);

		// A select with attributes but no tables evaluates the AND of all rule conditions on the
		// literal as one boolean column.
		select.setAttributes(new Attribute[]{new BooleanAttribute("field", new ANDCondition(conditions))});

		logger.debug("checking the new value: "+select.getExpression());
		DBSession session = null;
		try{
			session = DBSession.connect();
			ResultSet rs = select.getResults(session, false);
			rs.next();			
			// The check runs before auto-commit is turned off, so a rejected value throws
			// InvalidValueException with nothing written.
			if(!rs.getBoolean(1)) throw new InvalidValueException();

			// The insert and delete below are committed together, and commit is reached only if
			// both succeed.
			session.disableAutoCommit();

			select = (Select)DBSession.getImplementation(Select.class);
			// Each column of the corrects table is copied by name, except fieldId, which takes the
			// cast value. The inserted row is the wrong row with the new value.
			List<Attribute> attributes = new ArrayList<Attribute>();
			for (String key:this.getCorrectsTable().getFieldsMapping().keySet())
				if (key.equals(this.fieldId))
					attributes.add(new AssignedAttribute(new SimpleAttribute(fieldId), valueCast));
				else
					attributes.add(new SimpleAttribute(key));
			select.setAttributes(attributes.toArray(new Attribute[attributes.size()]));

			select.setTables(new Table[]{new Table(getWrongsTableName())});

			// Picks the wrongs rows whose row-id column equals rowId. If none match, nothing is
			// inserted or deleted and the commit still runs.
			select.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));	


			InsertFromSelect insertFromSelect = (InsertFromSelect)DBSession.getImplementation(InsertFromSelect.class);
			insertFromSelect.setTable(new SimpleTable(getCorrectsTableName()));
			insertFromSelect.setSubQuery(select);
			insertFromSelect.execute(session);

			logger.trace("replaceValue: "+insertFromSelect.getExpression());

			// Removes the same rows from wrongs after they are copied, so the edited row ends up
			// in corrects only.
			Delete deleteEntry = (Delete)DBSession.getImplementation(Delete.class);
			deleteEntry.setTable(new Table(getWrongsTableName()));
			deleteEntry.setFilter(new OperatorCondition(new SimpleAttribute(ROW_ID_LABEL), rowId, "="));

			deleteEntry.execute(session);

			session.commit();


		}finally{
			if (session!=null)
				session.release();
		}
	}




	/**
	 * Passes the shared arguments to Edit and keeps the rules and column definitions that every
	 * condition is built from. The editor type is set to Column.
	 */
	public RuleEditor(String resourceId,String fieldId,SimpleTable resourceTable,int[] fieldLength,boolean withoutError,List<Rule> rules,ColumnDefinition[] columnsDefinition,String... rowIdLabel) {
		super(resourceId, fieldId, resourceTable,fieldLength,withoutError,rowIdLabel);
		this.rules = rules;
		this.columnsDefinition = columnsDefinition;
		editorType = TYPE.Column;
	}

	private static transient CYTATOLog logger = new CYTATOLog(RuleEditor.class);
	private static final long serialVersionUID = 7217900599962841532L;


	private List<Rule> rules;
	private ColumnDefinition[] columnsDefinition;


	/**
	 * Alias given to the resource table in each query, so the conditions from FilterExplorer refer
	 * to its columns through it.
	 */
	private final String TABLE_ALIAS = "tableAlias";

	/**
	 * This and each of the following operations, up to getTemporaryColumnDefinition, throw
	 * OperationNotSupportedException without touching any table.
	 */
	@Override
	public void modifyEntryId(String fieldId, String newId, long rowId)
			throws Exception {
		throw new OperationNotSupportedException();

	}



	@Override
	public void replaceIds(String fieldId, String oldId, String newId)
			throws Exception {
		throw new OperationNotSupportedException();

	}


	@Override
	public void replaceDistinctValue(String fieldId, String oldValue,
			String newValue) throws Exception {

		throw new OperationNotSupportedException();	
	}




	@Override
	public void replaceDistinctIds(String fieldId, String oldId, String newId,
			String keyName) throws Exception {
		throw new OperationNotSupportedException();	
	}



	@Override
	public void modifyDistinctEntryId(String fieldId, String newId,
			long rowId, String dimensionId, String keyName) throws Exception {
		throw new OperationNotSupportedException();	

	}



	@Override
	public void modifyDistinctEntryValue(String fieldId, long rowId,
			String newValue) throws Exception {
		throw new OperationNotSupportedException();	
	}



	@Override
	public List<ErrorPair> getDistinctErrors() throws Exception {
		throw new OperationNotSupportedException();	
	}



	@Override
	public String getPossibleValues(String word) throws Exception {
		throw new OperationNotSupportedException();	
	}


	
	@Override
	public void replaceEntryValueWithId(String replaceId, String oldValue, String fieldId) throws Exception {
		throw new OperationNotSupportedException();	
	}

	/**
	 * Returns the same object it was given; rule editing makes no temporary column definition of
	 * its own.
	 */
	@Override
	public ColumnDefinition getTemporaryColumnDefinition(
			ColumnDefinition oldColumnDefinition) throws Exception {
		return oldColumnDefinition;
	}
	


}
