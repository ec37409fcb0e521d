// Stand-in for the database-access library's casts (org.cytato.common.dbinterface.CastObject): a column
// or a value cast to a type; the cast function form yields NULL where the value does not convert.
package org.cytato.common.dbinterface;

import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.types.Type;

public class CastObject implements SQLPart {

	private static boolean castFunctionCreated = false;

	/** Creates, once per process, the function try_cast(text, type name, NULL of the type). */
	static synchronized void createCastFunction() throws Exception {
		if (castFunctionCreated)
			return;
		DBSession session = DBSession.connect();
		try {
			if (!session.prepareStatement("SELECT 1 FROM pg_proc WHERE proname = 'try_cast'", null).executeQuery().next())
				session.executeUpdate("CREATE OR REPLACE FUNCTION try_cast(value text, type text, INOUT result anyelement) AS $$ "
						+ "BEGIN EXECUTE 'SELECT CAST($1 AS ' || type || ')' INTO result USING value; "
						+ "EXCEPTION WHEN others THEN result := NULL; END $$ LANGUAGE plpgsql");
			castFunctionCreated = true;
		} finally {
			session.release();
		}
	}

	private final Object value;
	private final Type type;
	private boolean useCastFunction = false;

	/** value: an attribute, or a value passed as a statement parameter. */
	public CastObject(Object value, Type type) {
		this.value = value;
		this.type = type;
	}

	public void setUseCastFunction(boolean useCastFunction) {
		this.useCastFunction = useCastFunction;
	}

	public Type getType() {
		return type;
	}

	/** Strings are cast to text whatever their length, so no cast cuts a value short. */
	public void appendTo(SQLStatement statement) {
		String sqlType = type.getType() == Type.Types.STRING ? "text" : type.getExpression();
		if (useCastFunction) {
			statement.useCastFunction();
			statement.append("try_cast(CAST(").appendValue(value).append(" AS text), '").append(sqlType)
					.append("', NULL::").append(sqlType).append(")");
		} else
			statement.append("CAST(").appendValue(value).append(" AS ").append(sqlType).append(")");
	}
}
