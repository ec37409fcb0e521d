// Stand-in for the database-access library's data types (org.cytato.common.dbinterface.types.Type): a
// type with its precision, written as the PostgreSQL type.
package org.cytato.common.dbinterface.types;

import java.io.Serializable;

public class Type implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Types {
		STRING, INTEGER, FLOAT, DATE, BOOLEAN
	}

	private final Types type;
	private int[] precision;

	/**
	 * precision: STRING {length, ...} (varchar(length), text when length is 0 or missing); FLOAT
	 * {total digits, digits after the dot} (numeric(total, after), plain numeric when total is 0 or
	 * missing); ignored by the other types.
	 */
	public Type(Types type, int[] precision) {
		this.type = type;
		this.precision = precision;
	}

	public Types getType() {
		return type;
	}

	public void setPrecision(int[] precision) {
		this.precision = precision;
	}

	/** The PostgreSQL type. */
	public String getExpression() {
		int length = precision != null && precision.length > 0 ? precision[0] : 0;
		switch (type) {
		case STRING:
			return length > 0 ? "varchar(" + length + ")" : "text";
		case INTEGER:
			return "integer";
		case FLOAT:
			if (length <= 0)
				return "numeric";
			int scale = precision.length > 1 ? Math.min(Math.max(precision[1], 0), length) : 0;
			return "numeric(" + length + "," + scale + ")";
		case DATE:
			return "date";
		default:
			return "boolean";
		}
	}
}
