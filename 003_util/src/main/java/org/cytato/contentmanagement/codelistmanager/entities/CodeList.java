package org.cytato.contentmanagement.codelistmanager.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.cytato.common.dbinterface.persistence.ObjectPersistency;

/**
 * A code list, persisted in the code-list catalogue; its codes lie in the table named by tableName.
 */
public class CodeList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private String tableName;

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
}
