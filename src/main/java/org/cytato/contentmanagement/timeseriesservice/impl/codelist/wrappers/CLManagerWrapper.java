/*
 * Keeps who created a code list, its scope, its super users and a processing status, as a
 * serializable record that ObjectPersistency holds under the code list id. Records are read by id
 * or by scope and written with store. getCodelist resolves the id to the CodeList, whose table and
 * fields feed getDataAsJson, getColumnsDefinition and remove. The status lives only in this
 * record, so it changes in storage only after setStatus is followed by store.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.timeseriesservice.impl.utils.Util;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnType;
import org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types.CodelistColumnsDefinitionArray;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

/**
 * The creator, scope, super users and status of a code list, persisted under the code list's id.
 */
public class CLManagerWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(CLManagerWrapper.class);

	private String codelistId;
	private String creator;
	private CYTATOScope scope;
	private String[] superUsers;
	/**
	 * A new record starts as Initializing until setStatus replaces it.
	 */
	private Status status = Status.Initializing;

	public CLManagerWrapper(String codelistId, String user, CYTATOScope scope, String[] superUsers) {
		this.codelistId = codelistId;
		this.creator = user;
		this.scope = scope;
		this.superUsers = superUsers;
	}

	public static CLManagerWrapper get(String codelistId) throws ObjectNotFoundException, Exception {
		return ObjectPersistency.get(CLManagerWrapper.class).getByKey(codelistId);
	}

	public static Iterator<CLManagerWrapper> getByScope(CYTATOScope scope) throws Exception {
		// The string "scope" must match the field name, so renaming the field breaks this lookup.
		return ObjectPersistency.get(CLManagerWrapper.class).getObjectByField("scope", scope).iterator();
	}

	/**
	 * Failures are only logged, so a caller cannot tell whether the record was written.
	 */
	public void store() {
		try {
			ObjectPersistency.get(CLManagerWrapper.class).update(this);
		} catch (Exception e) {
			logger.error("error storing the wrapper of code list " + codelistId, e);
		}
	}

	public String getCodelistId() {
		return codelistId;
	}

	public String getCreator() {
		return creator;
	}

	public CYTATOScope getScope() {
		return scope;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public CodeList getCodelist() throws ObjectNotFoundException, Exception {
		return CodeList.get(codelistId);
	}

	/**
	 * The rows the query selects from the code list's table.
	 */
	public String getDataAsJson(Select select) throws Exception {
		// Replaces whatever tables the caller set on select, so the query always runs against this
		// code list's table.
		select.setTables(new Table[] { getCodelist().getTable() });
		return select.getResultAsJSon(true);
	}

	public CodelistColumnsDefinitionArray getColumnsDefinition() throws Exception {
		List<CodelistColumnDefinition> columns = new ArrayList<CodelistColumnDefinition>();
		// The TreeSet orders the fields by TableField's natural ordering, and any two fields that
		// compare equal yield just one column.
		for (TableField field : new TreeSet<TableField>(getCodelist().getFields().values()))
			columns.add(new CodelistColumnDefinition(CodelistColumnType.fromString(field.getColumnReference().getType().toString()),
					Util.mapSqlToJava(field.getDataType()), field.getId(), field.getFieldName(), field.getColumnReference().getCodelistReferenceId()));
		return new CodelistColumnsDefinitionArray(columns.toArray(new CodelistColumnDefinition[columns.size()]));
	}

	/**
	 * Removes the code list with its table, and this record.
	 */
	public void remove() throws Exception {
		// The session is opened before getCodelist, so the finally block releases it even when the
		// lookup fails. A missing code list skips the DROP and the CodeList delete, yet this
		// record is still deleted. Any other failure propagates and leaves this record in place.
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate("DROP TABLE IF EXISTS " + getCodelist().getTable().getTableName());
			ObjectPersistency.get(CodeList.class).deleteByKey(codelistId);
		} catch (ObjectNotFoundException e) {
			// only this record is left
		} finally {
			session.release();
		}
		ObjectPersistency.get(CLManagerWrapper.class).deleteByKey(codelistId);
	}
}
