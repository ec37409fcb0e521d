// Stand-in for the database-access library's described tables (org.cytato.common.dbinterface.tables.SimpleTable):
// a table with its row count and its columns' types, read from the database when initialised.
package org.cytato.common.dbinterface.tables;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.types.Type;

public class SimpleTable extends Table {

	private static final long serialVersionUID = 1L;

	private int count;
	private Map<String, Type> fieldsMapping = new LinkedHashMap<String, Type>();

	public SimpleTable(String tableName) {
		super(tableName);
	}

	/** Reads the number of rows. */
	public void initializeCount() throws Exception {
		DBSession session = DBSession.connect();
		try {
			ResultSet rs = new SQLStatement().append("SELECT COUNT(*) FROM ").append(this).executeQuery(session);
			rs.next();
			count = rs.getInt(1);
		} finally {
			session.release();
		}
	}

	public int getCount() {
		return count;
	}

	/** Reads the columns' names and types, in column order. */
	public void initializeFieldMapping() throws Exception {
		DBSession session = DBSession.connect();
		try {
			ResultSetMetaData meta = new SQLStatement().append("SELECT * FROM ").append(this).append(" LIMIT 0")
					.executeQuery(session).getMetaData();
			Map<String, Type> mapping = new LinkedHashMap<String, Type>();
			for (int i = 1; i <= meta.getColumnCount(); i++)
				mapping.put(meta.getColumnName(i), toType(meta.getColumnType(i), meta.getPrecision(i), meta.getScale(i)));
			fieldsMapping = mapping;
		} finally {
			session.release();
		}
	}

	/** The columns' names and types in column order; empty until initializeFieldMapping. */
	public Map<String, Type> getFieldsMapping() {
		return fieldsMapping;
	}

	private static Type toType(int sqlType, int precision, int scale) {
		switch (sqlType) {
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
			// unbounded text reports the largest length
			return new Type(Type.Types.STRING, new int[] { precision >= 10485760 ? 0 : precision, 0 });
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
			return new Type(Type.Types.INTEGER, new int[] { precision, 0 });
		case Types.NUMERIC:
		case Types.DECIMAL:
			return new Type(Type.Types.FLOAT, new int[] { precision >= 1000 ? 0 : precision, scale });
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			return new Type(Type.Types.FLOAT, new int[] { 0, 0 });
		case Types.DATE:
		case Types.TIMESTAMP:
			return new Type(Type.Types.DATE, new int[0]);
		case Types.BIT:
		case Types.BOOLEAN:
			return new Type(Type.Types.BOOLEAN, new int[0]);
		default:
			return new Type(Type.Types.STRING, new int[] { 0, 0 });
		}
	}
}
