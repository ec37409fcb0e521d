/*
 * Holds the state of one curation and carries out its operations on the database. initialise
 * stores the record and copies the import's table into a new curation table on a background
 * thread, moving status from Open to Close or Error. At most one column is under edit at a time:
 * an edit call builds an editor over the table and initializes it in the background, and save() or
 * dismiss() ends the edit. While the edit lasts, counts, error queries and value replacements for
 * that column go through the editor. Rule lists per column live only in this resource, and
 * remove() drops the table and the record.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.curation.state;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.Limit;
import org.cytato.common.dbinterface.Order;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.codelistmanager.util.csv.ImportUtil;
import org.cytato.contentmanagement.lexicalmatcher.analysis.run.CategoryGuesser.SingleResult;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ImportContext;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.Curation;
import org.cytato.contentmanagement.timeseriesservice.impl.curation.rules.Rule;
import org.cytato.contentmanagement.timeseriesservice.impl.editing.ColumnEditor;
import org.cytato.contentmanagement.timeseriesservice.impl.editing.DimensionEditor;
import org.cytato.contentmanagement.timeseriesservice.impl.editing.Edit;
import org.cytato.contentmanagement.timeseriesservice.impl.editing.RuleEditor;
import org.cytato.contentmanagement.timeseriesservice.impl.importer.ImportResource;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.Operation;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OrderType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SelectQuery;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * A curation: its record, the curation table copied from the imported source (column id, then the
 * source's columns), the definitions of its columns, the editor of the column under edit and the rules
 * applied to each column. The resource's key is its id.
 */
public class CurationResource extends CYTATOWSResource {

	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(CurationResource.class);

	/**
	 * Persisted separately from the resource: initialise inserts it, setProperties and
	 * updateLength update the stored copy, and remove deletes it.
	 */
	private Curation curation;
	private SimpleTable table;
	/**
	 * One definition per source column, named field0, field1 and so on in label order; save() and
	 * removeColumn() replace entries.
	 */
	private ColumnDefinition[] columnDefinition;
	/**
	 * The editor of the column under edit, or null; a non-null value is what edit mode means for
	 * every method here.
	 */
	private Edit edit;
	/**
	 * Volatile because the copy thread writes it while request threads read it.
	 */
	private volatile Status status = Status.Initializing;
	/**
	 * Maps each field id to the rule list last applied to it; being a Hashtable, a null field id
	 * or list makes put and get throw.
	 */
	private Hashtable<String, List<Rule>> applyedRules = new Hashtable<String, List<Rule>>();

	/**
	 * Stores the record and copies the source's rows into the curation table in the background.
	 * @param args id, title, description, creator, source (the id of an import)
	 */
	@Override
	protected void initialise(Object... args) throws Exception {
		String id = (String) args[0];
		// The fifth argument is the import's id, used both to find its resource and as the
		// curation's source id.
		ImportResource source = (ImportResource) ImportContext.getPortTypeContext().getWSHome().find(ImportContext.getPortTypeContext().makeKey((String) args[4]));
		curation = new Curation(id, (String) args[3], ServiceContext.getContext().getScope().toString(), (String) args[1], (String) args[2], (String) args[4],
				source.getItem().toItem().getTitle(), source.getItem().toItem().getType());
		String[] labels = source.getColumnLabels();
		columnDefinition = new ColumnDefinition[labels.length];
		// Every column starts Undefined and typed String, so labels {year, value} give field0
		// labelled year and field1 labelled value.
		for (int i = 0; i < labels.length; i++)
			columnDefinition[i] = new ColumnDefinition(EntryType.Undefined, null, "", "field" + i, null, labels[i], DataType.String);
		// Hyphens in the id become underscores so the name is a plain SQL identifier, e.g. id a-b
		// gives cur_a_b.
		table = new SimpleTable("cur_" + id.replace('-', '_'));
		// The record is inserted before the copy starts, so it exists even if the copy fails.
		ObjectPersistency.get(Curation.class).insert(curation);
		final SimpleTable sourceTable = source.getTable();
		// Status stays Open from here until the copy thread ends.
		status = Status.Open;
		Thread copy = new Thread() {
			public void run() {
				DBSession session = null;
				try {
					session = DBSession.connect();
					Select select = (Select) DBSession.getImplementation(Select.class);
					select.setTables(new Table[] { sourceTable });
					CreateTableFromSelect create = (CreateTableFromSelect) DBSession.getImplementation(CreateTableFromSelect.class);
					create.setTableName(table.getTableName());
					create.setSelect(select);
					create.setWithData();
					// Creates the curation table from a select of every row of the source, data
					// included.
					create.execute(session);
					// Counts the copied rows into the record before reporting Close.
					updateLength();
					status = Status.Close;
				} catch (Exception e) {
					logger.error("error copying the source of curation " + getId(), e);
					status = Status.Error;
				} finally {
					if (session != null) session.release();
					// Runs on success and on failure alike, so the final Close or Error status is
					// stored.
					store();
				}
			}
		};
		// The thread is given the service's credentials before start, as it runs outside the
		// request.
		ServiceContext.getContext().useServiceCredentials(copy);
		copy.start();
	}

	private void updateLength() throws Exception {
		table.initializeCount();
		table.initializeFieldMapping();
		curation.setLength(table.getCount());
		ObjectPersistency.get(Curation.class).update(curation);
	}

	public String getId() {
		return getID();
	}

	/**
	 * @return the curation table
	 */
	public SimpleTable getTable() {
		return table;
	}

	public ColumnDefinition[] getColumnDefinition() {
		return columnDefinition;
	}

	public Status getStatus() {
		return status;
	}

	public Edit getEdit() {
		return edit;
	}

	public ColumnDefinition getColumnDefinition(String fieldId) throws Exception {
		ColumnDefinition definition = Operation.getColumnDefinitionReference(fieldId, columnDefinition);
		// Throws rather than returning null, so callers can use the result directly.
		if (definition == null) throw new Exception("no column " + fieldId + " in curation " + getId());
		return definition;
	}

	/**
	 * {digits before the dot (the longest value), digits after it} of the values of a column
	 */
	private int[] fieldLength(String fieldId) throws Exception {
		int[] length = new int[] { 0, 0 };
		DBSession session = DBSession.connect();
		try {
			// Each distinct value is read as text; values 12.5 and 3.125 give a first entry of 5,
			// the longest text including the dot, while an empty or all-null column gives {0, 0}.
			ResultSet rs = session.prepareStatement("SELECT DISTINCT CAST(" + getColumnDefinition(fieldId).getId() + " AS text) FROM " + table.getTableName(), null).executeQuery();
			while (rs.next())
				if (rs.getString(1) != null)
					length = new int[] { Math.max(length[0], rs.getString(1).length()), Math.max(length[1], ImportUtil.getAfterDotLength(rs.getString(1))) };
		} finally {
			session.release();
		}
		return length;
	}

	private ColumnEditor columnEditor(String fieldId, DataType dataType) throws Exception {
		// The target type is the SQL type mapped from the requested data type, with no size
		// parameters.
		return new ColumnEditor(getId(), fieldId, table, fieldLength(fieldId), false, new Type(Util.mapJavaToSql(dataType), new int[0]));
	}

	private DimensionEditor dimensionEditor(String dimensionId, String fieldId, String keyId) throws Exception {
		return new DimensionEditor(getId(), fieldId, table, fieldLength(fieldId), false, dimensionId, keyId);
	}

	private RuleEditor ruleEditor(String fieldId, List<Rule> rules) throws Exception {
		return new RuleEditor(getId(), fieldId, table, fieldLength(fieldId), false, rules, columnDefinition);
	}

	/**
	 * Puts the column under edit; the editor builds its tables in the background
	 */
	private void startEdit(final Edit editor) throws Exception {
		// Editors are built, and their field lengths queried, before this check runs, so a refused
		// edit still costs those queries.
		if (edit != null) throw new Exception("the column " + edit.getFieldId() + " is under edit");
		// The edit is set before the thread starts, so a second edit call is refused even while
		// this one is still initializing.
		edit = editor;
		edit.setIsUnderInitialization(Status.Open);
		Thread initialization = new Thread() {
			public void run() {
				editor.initialize();
				store();
			}
		};
		ServiceContext.getContext().useServiceCredentials(initialization);
		initialization.start();
	}

	public void editColumn(String fieldId, DataType dataType) throws Exception {
		startEdit(columnEditor(fieldId, dataType));
	}

	public void editDimension(String dimensionId, String fieldId, String keyId) throws Exception {
		startEdit(dimensionEditor(dimensionId, fieldId, keyId));
	}

	public void editRules(String fieldId) throws Exception {
		// The editor starts from the rules currently applied to the column, or from none.
		startEdit(ruleEditor(fieldId, getApplyedRules(fieldId)));
	}

	public long checkTypeChange(String fieldId, DataType dataType) throws Exception {
		// Only checks: the editor is built and discarded, never set as the edit.
		return columnEditor(fieldId, dataType).check();
	}

	public long checkDimension(String dimensionId, String fieldId, String keyId) throws Exception {
		return dimensionEditor(dimensionId, fieldId, keyId).check();
	}

	public long checkRules(String fieldId, FilterCondition[] conditions) throws Exception {
		List<Rule> rules = new ArrayList<Rule>();
		for (FilterCondition condition : conditions)
			rules.add(new Rule(null, null, null, condition, Util.mapJavaToSql(getColumnDefinition(fieldId).getValueType())));
		return ruleEditor(fieldId, rules).check();
	}

	/**
	 * @return the editor of the column under edit
	 */
	public Edit getEditor() throws Exception {
		if (edit == null) throw new Exception("curation " + getId() + " is not in edit mode");
		return edit;
	}

	public long count() throws Exception {
		// While editing, the editor's total is reported instead of the curation table's count.
		if (edit != null) return edit.totalCount();
		table.initializeCount();
		return table.getCount();
	}

	public long errorCount() throws Exception {
		return edit == null ? 0 : edit.errorCount();
	}

	public ColumnDefinition getColumnInEditMode() throws Exception {
		// The editor derives the temporary definition from the stored definition of the column
		// under edit.
		return getEditor().getTemporaryColumnDefinition(getColumnDefinition(getEditor().getFieldId()));
	}

	/**
	 * Replaces the curation table with the edited column and takes its new definition
	 */
	public void save() throws Exception {
		// If the editor's save throws, edit stays set and the definitions array is unchanged.
		ColumnDefinition saved = getColumnInEditMode();
		getEditor().save();
		// The definition with the saved id is found in the array and replaced at the same index,
		// which keeps the column order.
		columnDefinition[Arrays.asList(columnDefinition).indexOf(getColumnDefinition(saved.getId()))] = saved;
		edit = null;
		// Refreshes the count and field mapping, since the table was replaced.
		updateLength();
	}

	public void dismiss() throws Exception {
		getEditor().dismiss();
		// Edit is cleared only after the editor's dismiss succeeds.
		edit = null;
	}

	/**
	 * The rows of the curation table, or of the errors of the column under edit, as JSON
	 */
	public String getDataAsJson(SelectQuery query, boolean onlyErrors) throws Exception {
		Select select = (Select) DBSession.getImplementation(Select.class);
		// Limit and order are applied only when both the query and that part are present;
		// descending maps to DESC, and anything else to ASC.
		if (query != null && query.getLimit() != null)
			select.setLimit(new Limit(query.getLimit().getLowerLimit(), query.getLimit().getUpperLimit()));
		if (query != null && query.getOrder() != null)
			select.setOrders(new Order[] { new Order(query.getOrder().getOrder() == OrderType.Descending ? Order.OrderType.DESC : Order.OrderType.ASC, new SimpleAttribute(query.getOrder().getField())) });
		// The error rows come from the editor with the same select, so this faults outside edit
		// mode.
		if (onlyErrors) return getEditor().getResultAsJson(select, true);
		select.setTables(new Table[] { table });
		return select.getResultAsJSon(true);
	}

	/**
	 * Replaces a value of a column in all its rows: through the editor for the column under edit,
	 * else in the curation table.
	 */
	public void replaceEntryValue(String fieldId, String oldValue, String newValue) throws Exception {
		if (edit != null && edit.getFieldId().equals(fieldId)) {
			edit.replaceDistinctValue(fieldId, oldValue, newValue);
			return;
		}
		DBSession session = DBSession.connect();
		try {
			String column = getColumnDefinition(fieldId).getId();
			// Values match by their text form, so oldValue 5 also matches an integer 5; the new
			// value is bound as a parameter.
			session.prepareStatement("UPDATE " + table.getTableName() + " SET " + column + " = ? WHERE CAST(" + column + " AS text) = ?", Arrays.asList(newValue, oldValue)).executeUpdate();
		} finally {
			session.release();
		}
	}

	public void setLabel(String fieldId, String label) throws Exception {
		getColumnDefinition(fieldId).setLabel(label);
	}

	public void setColumnAs(String fieldId, EntryType type) throws Exception {
		getColumnDefinition(fieldId).setColumnType(type);
	}

	public void removeColumn(String fieldId) throws Exception {
		ColumnDefinition definition = getColumnDefinition(fieldId);
		DBSession session = DBSession.connect();
		try {
			// The column is dropped before the definitions change, so a failed drop leaves them as
			// they were.
			session.executeUpdate("ALTER TABLE " + table.getTableName() + " DROP COLUMN " + definition.getId());
		} finally {
			session.release();
		}
		List<ColumnDefinition> definitions = new ArrayList<ColumnDefinition>(Arrays.asList(columnDefinition));
		definitions.remove(definition);
		columnDefinition = definitions.toArray(new ColumnDefinition[definitions.size()]);
		// Refreshes the table's field mapping after the column was dropped.
		table.initializeFieldMapping();
	}

	public void setProperties(String description, String publisher, String rights, String title) throws Exception {
		curation.setDescription(description);
		curation.setPublisher(publisher);
		curation.setRights(rights);
		curation.setTitle(title);
		ObjectPersistency.get(Curation.class).update(curation);
	}

	public List<Rule> getApplyedRules(String fieldId) {
		List<Rule> rules = applyedRules.get(fieldId);
		// An unknown column gets a new empty list that is not kept in the map.
		return rules == null ? new ArrayList<Rule>() : rules;
	}

	public void applyRules(String fieldId, List<Rule> rules) {
		// Replaces any earlier list for the column; nothing is checked against or run on the table
		// here.
		applyedRules.put(fieldId, rules);
	}

	public void removeApplyedRules(String fieldId) {
		applyedRules.remove(fieldId);
	}

	/**
	 * The code lists whose entries hold the values of the column
	 */
	public List<SingleResult> guessDimension(String fieldId) throws Exception {
		// Runs the guesser on the column's values in the curation table, by table name and column
		// id.
		return ServiceContext.getContext().getGuesser().runGuesser(table.getTableName(), getColumnDefinition(fieldId).getId());
	}

	/**
	 * Drops the editor's tables, the curation table and the record, then the resource.
	 */
	@Override
	public void remove() {
		try {
			// An open edit is dismissed first, so the editor's tables go before the curation
			// table.
			if (edit != null) edit.dismiss();
			DBSession session = DBSession.connect();
			try {
				Utility.drop(table.getTableName()).execute(session);
			} catch (Exception e) {
				// A failed drop only logs a warning, so the record is still deleted.
				logger.warn("no table for curation " + getId());
			} finally {
				session.release();
			}
			ObjectPersistency.get(Curation.class).deleteByKey(curation.getId());
		} catch (Exception e) {
			logger.error("error removing curation " + getId(), e);
		}
		// Runs after all cleanup attempts, even when one of them failed.
		super.remove();
	}
}
