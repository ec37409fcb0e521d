// Stand-in for the database-access library's statement text (org.cytato.common.dbinterface): PostgreSQL
// text whose values are ? placeholders, bound in order when the statement runs on a session.
package org.cytato.common.dbinterface;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.dbinterface.pool.DBSession;

public class SQLStatement {

	private final StringBuilder text = new StringBuilder();
	private final List<Object> values = new ArrayList<Object>();
	private boolean usesCastFunction = false;

	public SQLStatement append(String sqlText) {
		text.append(sqlText);
		return this;
	}

	public SQLStatement append(SQLPart part) {
		part.appendTo(this);
		return this;
	}

	/** A part is written as SQL, null as NULL, any other value as a placeholder bound to it. */
	public SQLStatement appendValue(Object value) {
		if (value instanceof SQLPart)
			return append((SQLPart) value);
		if (value == null)
			return append("NULL");
		values.add(value);
		return append("?");
	}

	/**
	 * Identifiers made of letters, digits and underscores are folded to lower case, as PostgreSQL does
	 * with unquoted names (so "ID" and id name one column); any other name is kept as written. Both
	 * are quoted, so reserved words serve as names too. "*" stands for all columns.
	 */
	public SQLStatement appendIdentifier(String name) {
		if (name.equals("*"))
			return append(name);
		if (name.matches("[A-Za-z_][A-Za-z0-9_]*"))
			name = name.toLowerCase();
		return append("\"").append(name.replace("\"", "\"\"")).append("\"");
	}

	public SQLStatement appendList(SQLPart[] parts, String separator) {
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				append(separator);
			append(parts[i]);
		}
		return this;
	}

	/** Marks the statement as calling the cast function that yields NULL for bad input. */
	public void useCastFunction() {
		usesCastFunction = true;
	}

	public int execute(DBSession session) throws Exception {
		return prepare(session).executeUpdate();
	}

	/** The rows of the query; they stay readable until the session is released. */
	public ResultSet executeQuery(DBSession session) throws Exception {
		return prepare(session).executeQuery();
	}

	private java.sql.PreparedStatement prepare(DBSession session) throws Exception {
		if (usesCastFunction)
			CastObject.createCastFunction();
		return session.prepareStatement(text.toString(), values);
	}

	@Override
	public String toString() {
		return text.toString();
	}
}
