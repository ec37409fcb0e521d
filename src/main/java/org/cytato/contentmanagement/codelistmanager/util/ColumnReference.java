/*
 * Holds the type of an imported column and, for a column that points to another code list, that
 * list's name and id. The name-only constructor leaves the id null, and the type-only one leaves
 * both name and id null. The class is Serializable with a fixed serialVersionUID.
 */
package org.cytato.contentmanagement.codelistmanager.util;

import java.io.Serializable;

import org.cytato.contentmanagement.codelistmanager.entities.TableField.ColumnType;

/**
 * 
 * The Class ColumnReference to save a column reference for different type
 *
 */
public class ColumnReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private ColumnType type;
	private String codelistReferenceName;
	private String CodelistReferenceId;

	public ColumnReference(ColumnType type, String codelistReferenceName) {
		super();
		this.type = type;
		this.codelistReferenceName = codelistReferenceName;
		this.CodelistReferenceId = null;
	}

	/**
	 * In the SDMX importers, plain code, parent, description and annotation columns use this form,
	 * while hierarchical parent and child columns also pass the referenced code list alias as the
	 * name.
	 */
	public ColumnReference(ColumnType type) {
		super();
		this.type = type;
		this.codelistReferenceName = null;
		this.CodelistReferenceId = null;
	}

	public ColumnReference(ColumnType type, String codelistReferenceName, String codelistReferenceId) {
		super();
		this.type = type;
		this.codelistReferenceName = codelistReferenceName;
		this.CodelistReferenceId = codelistReferenceId;
	}

	public ColumnType getType() {
		return type;
	}

	public void setType(ColumnType type) {
		this.type = type;
	}

	public String getCodelistReferenceName() {
		return codelistReferenceName;
	}

	public void setCodelistReferenceName(String codelistReferenceName) {
		this.codelistReferenceName = codelistReferenceName;
	}

	public String getCodelistReferenceId() {
		return CodelistReferenceId;
	}

	public void setCodelistReferenceId(String codelistReferenceId) {
		CodelistReferenceId = codelistReferenceId;
	}
}
