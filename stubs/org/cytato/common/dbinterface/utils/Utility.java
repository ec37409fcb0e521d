// Stand-in for the database-access library's helpers (org.cytato.common.dbinterface.utils.Utility): casts,
// and the statements that drop and rename tables.
package org.cytato.common.dbinterface.utils;

import org.cytato.common.dbinterface.CastObject;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.types.Type;

public class Utility {

	/** value: an attribute, or a value passed as a statement parameter. */
	public static CastObject getCast(Object value, Type type) {
		return new CastObject(value, type);
	}

	public static SQLStatement drop(String tableName) {
		return new SQLStatement().append("DROP TABLE ").appendIdentifier(tableName);
	}

	public static SQLStatement renameTable(Table table, String newName) {
		return new SQLStatement().append("ALTER TABLE ").appendIdentifier(table.getTableName()).append(" RENAME TO ").appendIdentifier(newName);
	}
}
