/*
 * Creates code lists and fills them from a finished curation. The constructor draws a new id from
 * a database sequence and names the code table after it. initialize stores the record, copies the
 * curation's table into the code table through a CreateTableFromSelect query, takes over the
 * curation's columns, code column, type and version, and stores the record again with the row
 * count. The static methods look up the catalogue's table and column names and load stored code
 * lists by id.
 */
package org.cytato.contentmanagement.codelistmanager.entities;

import java.io.Serializable;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTableFromSelect;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListCuration;
import org.cytato.contentmanagement.codelistmanager.util.CodeListType;

/**
 * A code list, persisted in the code-list catalogue; its codes lie in the table named by tableName.
 * Ids are numbers drawn from the sequence codelist_id.
 */
public class CodeList implements Serializable {

	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(CodeList.class);

	private String id;
	private String name;
	private String description;
	private String tableName;
	private String agency;
	private boolean isFinal;
	private String version = "1.0";
	/**
	 * Stays Unknown until initialize takes the curation's type; version likewise stays 1.0 and
	 * count 0 until then.
	 */
	private CodeListType codelistType = CodeListType.Unknown;
	private String codeColumnId;
	private Hashtable<String, TableField> fields = new Hashtable<String, TableField>();
	private int count;
	private Date creationDate = new Date();
	/**
	 * Starts as the same Date object as creationDate, but initialize assigns a new Date instead of
	 * changing it, so creationDate keeps the construction time.
	 */
	private Date modificationDate = creationDate;

	public CodeList(String agency, String name, String description, boolean isFinal) {
		this.agency = agency;
		this.name = name;
		this.description = description;
		this.isFinal = isFinal;
		try {
			DBSession session = DBSession.connect();
			try {
				// Creating the sequence if it is missing lets the first code list on a fresh
				// database get an id. nextval advances the sequence here, so each constructed
				// CodeList takes its own id even if it is never stored.
				session.executeUpdate("CREATE SEQUENCE IF NOT EXISTS codelist_id");
				ResultSet rs = session.getConnection().createStatement().executeQuery("SELECT nextval('codelist_id')");
				// The cursor starts before the single result row, so next must run before
				// getString.
				rs.next();
				id = rs.getString(1);
			} finally {
				session.release();
			}
		} catch (Exception e) {
			// A failure leaves no id, so construction fails rather than yielding a code list
			// without a table name.
			throw new RuntimeException("no id for a new code list", e);
		}
		// Set only once the id is known; id 42 gives cl_42.
		tableName = "cl_" + id;
	}

	/**
	 * The catalogue table, created if missing.
	 */
	public static String getTableName() throws Exception {
		return ObjectPersistency.get(CodeList.class).getTableName();
	}

	/**
	 * The catalogue's columns for the keys tableName, id, name and description.
	 */
	public static Map<String, String> getInfo() throws Exception {
		ObjectPersistency<CodeList> store = ObjectPersistency.get(CodeList.class);
		Map<String, String> info = new HashMap<String, String>();
		for (String field : new String[] { "tableName", "id", "name", "description" })
			info.put(field, store.getColumnName(field));
		return info;
	}

	public static CodeList get(String id) throws Exception, ObjectNotFoundException {
		return ObjectPersistency.get(CodeList.class).getByKey(id);
	}

	/**
	 * Stores the code list, copies the curated codes into its table and stores it again with its
	 * columns and count; false on failure.
	 */
	public boolean initialize(CodeListCuration curation) {
		DBSession session = null;
		try {
			// The record is stored before the table is built, so it is in the catalogue, without
			// columns or count, even if the copy below fails and false is returned.
			ObjectPersistency.get(CodeList.class).update(this);
			session = DBSession.connect();
			Select select = (Select) DBSession.getImplementation(Select.class);
			select.setTables(new Table[] { new Table(curation.getTableName()) });
			CreateTableFromSelect create = (CreateTableFromSelect) DBSession.getImplementation(CreateTableFromSelect.class);
			create.setTableName(tableName);
			create.setSelect(select);
			create.setWithData();
			create.execute(session);
			// fields becomes the curation's own Hashtable instance, not a copy, so while both
			// objects live in memory a change through one shows in the other.
			fields = curation.getFieldsName();
			codeColumnId = curation.getCodeColumnId();
			codelistType = curation.getCodelistType();
			version = curation.getVersion();
			// getTable reads the new table's columns and row count from the database, so count
			// reflects the rows actually copied.
			count = getTable().getCount();
			modificationDate = new Date();
			// The second update persists the columns, code column, type, version and count set
			// above.
			ObjectPersistency.get(CodeList.class).update(this);
			return true;
		} catch (Exception e) {
			logger.error("error initializing the code list " + id, e);
			return false;
		} finally {
			// session is still null when the first update fails before connecting, hence the
			// check.
			if (session != null)
				session.release();
		}
	}

	/**
	 * The table of the codes, with its column types and row count read.
	 */
	public SimpleTable getTable() throws Exception {
		SimpleTable table = new SimpleTable(tableName);
		table.initializeFieldMapping();
		table.initializeCount();
		return table;
	}

	public String getCodeColumnId() {
		return codeColumnId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getAgency() {
		return agency;
	}

	public String getVersion() {
		return version;
	}

	public CodeListType getCodelistType() {
		return codelistType;
	}

	public Hashtable<String, TableField> getFields() {
		return fields;
	}

	public int getCount() {
		return count;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getModificationDate() {
		return modificationDate;
	}
}
