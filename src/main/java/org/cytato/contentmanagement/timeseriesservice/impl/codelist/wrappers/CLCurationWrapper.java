/*
 * Keeps who owns a code-list curation and in which scope, as a serializable record that
 * ObjectPersistency holds under the curation id. get reads such a record by that id, store writes
 * this instance through update, and getCodelist turns the kept id back into the curation itself.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.codelist.wrappers;

import java.io.Serializable;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListCuration;

/**
 * The owner and scope of a code-list curation, persisted under the curation's id.
 */
public class CLCurationWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String curationId;
	private String owner;
	private CYTATOScope scope;

	public CLCurationWrapper(String owner, String curationId, CYTATOScope scope) {
		this.owner = owner;
		this.curationId = curationId;
		this.scope = scope;
	}

	public static CLCurationWrapper get(String curationId) throws ObjectNotFoundException, Exception {
		return ObjectPersistency.get(CLCurationWrapper.class).getByKey(curationId);
	}

	public void store() throws Exception {
		ObjectPersistency.get(CLCurationWrapper.class).update(this);
	}

	public String getOwner() {
		return owner;
	}

	public CYTATOScope getScope() {
		return scope;
	}

	public CodeListCuration getCodelist() throws ObjectNotFoundException, Exception {
		// No curation object is held in this record; each call resolves curationId again through
		// CodeListCuration.get.
		return CodeListCuration.get(curationId);
	}
}
