/*
 * Takes the properties and columns of a completed CodeListImport and picks the column holding the
 * codes, so that CodeList.initialize can build a code list from it. The record has its own random
 * id, is persisted through store and is loaded again through get.
 */
package org.cytato.contentmanagement.codelistmanager.managers;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.UUID;

import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.CodeListType;

/**
 * A code list being curated: the table and columns of a completed import, the column holding the
 * codes (the first column of type Code, else the first column, which becomes of type Code) and the
 * code list's properties.
 */
public class CodeListCuration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = UUID.randomUUID().toString();
	private String agencyId;
	private String name;
	private String description;
	private boolean isFinal;
	private String version;
	private String tableName;
	private CodeListType codelistType;
	private Hashtable<String, TableField> fieldsName;
	private String codeColumnId;

	public CodeListCuration(CodeListImport source) {
		agencyId = source.getAgencyId();
		name = source.getName();
		description = source.getDescription();
		isFinal = source.isFinal();
		version = source.getVersion();
		tableName = source.getTableName();
		codelistType = source.getCodelistType();
		fieldsName = source.getFieldsName();
		// Fields are visited in TableField order (id length, then text), which for header labels
		// need not be file order. The first field is always taken. A later one replaces it only if
		// it is of type Code and the current choice is not, since && binds tighter than ||. For
		// field0, field1 (Code), field2 (Code) this gives field1.
		for (TableField field : new TreeSet<TableField>(fieldsName.values()))
			if (codeColumnId == null || field.getColumnReference().getType() == TableField.ColumnType.Code
					&& fieldsName.get(codeColumnId).getColumnReference().getType() != TableField.ColumnType.Code)
				codeColumnId = field.getId();
		// This changes the ColumnReference shared with the import's own field map. With no columns
		// codeColumnId stays null and the Hashtable lookup throws NullPointerException.
		fieldsName.get(codeColumnId).getColumnReference().setType(TableField.ColumnType.Code);
	}

	public static CodeListCuration get(String id) throws Exception, ObjectNotFoundException {
		return ObjectPersistency.get(CodeListCuration.class).getByKey(id);
	}

	public void store() throws Exception {
		ObjectPersistency.get(CodeListCuration.class).update(this);
	}

	public String getId() {
		return id;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public String getVersion() {
		return version;
	}

	public String getTableName() {
		return tableName;
	}

	public CodeListType getCodelistType() {
		return codelistType;
	}

	public Hashtable<String, TableField> getFieldsName() {
		return fieldsName;
	}

	public String getCodeColumnId() {
		return codeColumnId;
	}
}
