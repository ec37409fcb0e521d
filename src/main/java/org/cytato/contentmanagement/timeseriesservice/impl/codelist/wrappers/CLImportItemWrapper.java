/*
 * Keeps who owns a code-list import and in which scope, as a serializable record that
 * ObjectPersistency holds under the import id. Records are read by id or by owner and written with
 * store. getCodelist resolves the kept id to the import itself, and both getStatus and remove
 * build on that lookup.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers;

import java.io.Serializable;
import java.util.Iterator;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListImport;

/**
 * The owner and scope of a code-list import, persisted under the import's id.
 */
public class CLImportItemWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String importId;
	private String owner;
	private CYTATOScope scope;

	public CLImportItemWrapper(String owner, String importId, CYTATOScope scope) {
		this.owner = owner;
		this.importId = importId;
		this.scope = scope;
	}

	public static CLImportItemWrapper get(String importId) throws ObjectNotFoundException, Exception {
		return ObjectPersistency.get(CLImportItemWrapper.class).getByKey(importId);
	}

	public static Iterator<CLImportItemWrapper> getByUser(String user) throws Exception {
		// The string "owner" must match the field name, so renaming the field breaks this lookup.
		return ObjectPersistency.get(CLImportItemWrapper.class).getObjectByField("owner", user).iterator();
	}

	public void store() throws Exception {
		ObjectPersistency.get(CLImportItemWrapper.class).update(this);
	}

	public String getCodelistId() {
		return importId;
	}

	public String getOwner() {
		return owner;
	}

	public CYTATOScope getScope() {
		return scope;
	}

	public CodeListImport getCodelist() throws ObjectNotFoundException, Exception {
		return CodeListImport.get(importId);
	}

	public String getStatus() throws Exception {
		// Loads the import on every call, so a missing import surfaces here as an exception.
		return getCodelist().getStatus().toString();
	}

	/**
	 * Removes the import with its table, and this record.
	 */
	public boolean remove() throws Exception {
		try {
			// The import is loaded first because its table name is needed for the DROP. If it is
			// gone, the DROP and the import delete are skipped, but this record is still deleted
			// below.
			CodeListImport clImport = getCodelist();
			DBSession session = DBSession.connect();
			try {
				session.executeUpdate("DROP TABLE IF EXISTS " + clImport.getTableName());
			} finally {
				session.release();
			}
			ObjectPersistency.get(CodeListImport.class).deleteByKey(importId);
		} catch (ObjectNotFoundException e) {
			// only this record is left
		}
		return ObjectPersistency.get(CLImportItemWrapper.class).deleteByKey(importId);
	}
}
