/*
 * Serializable wrapper around an array of code-list column definitions, so the list travels as one
 * typed value.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

import java.io.Serializable;

/**
 * The columns of a code list.
 */
public class CodelistColumnsDefinitionArray implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored and returned as given, not copied, so later changes by the caller show here; null
	 * until set.
	 */
	private CodelistColumnDefinition[] codelistColumnDefinition;

	public CodelistColumnsDefinitionArray() {
	}

	public CodelistColumnsDefinitionArray(CodelistColumnDefinition[] codelistColumnDefinition) {
		this.codelistColumnDefinition = codelistColumnDefinition;
	}

	public CodelistColumnDefinition[] getCodelistColumnDefinition() {
		return codelistColumnDefinition;
	}

	public void setCodelistColumnDefinition(CodelistColumnDefinition[] codelistColumnDefinition) {
		this.codelistColumnDefinition = codelistColumnDefinition;
	}
}
