/*
 * Serializable bean describing one code-list column: its id and name, its role as a
 * CodelistColumnType, its value type as the DataType shared with time-series columns, and the id
 * of a related code list. The five-argument constructor takes them in alphabetical order; the
 * no-arg constructor leaves all of them null.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.codelist.types;

import java.io.Serializable;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;

/**
 * A column of a code list.
 */
public class CodelistColumnDefinition implements Serializable {

	private static final long serialVersionUID = 1L;

	private CodelistColumnType columnType;
	private DataType dataType;
	private String id;
	private String name;
	/**
	 * Id of another code list this column points to; nothing here ties it to any particular
	 * columnType value.
	 */
	private String relatedCodelistId;

	public CodelistColumnDefinition() {
	}

	public CodelistColumnDefinition(CodelistColumnType columnType, DataType dataType, String id, String name, String relatedCodelistId) {
		this.columnType = columnType;
		this.dataType = dataType;
		this.id = id;
		this.name = name;
		this.relatedCodelistId = relatedCodelistId;
	}

	public CodelistColumnType getColumnType() {
		return columnType;
	}

	public void setColumnType(CodelistColumnType columnType) {
		this.columnType = columnType;
	}

	public DataType getDataType() {
		return dataType;
	}

	public void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRelatedCodelistId() {
		return relatedCodelistId;
	}

	public void setRelatedCodelistId(String relatedCodelistId) {
		this.relatedCodelistId = relatedCodelistId;
	}
}
