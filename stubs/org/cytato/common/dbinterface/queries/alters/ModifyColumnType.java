// Stand-in for the database-access library's column type change (org.cytato.common.dbinterface.queries.alters.ModifyColumnType):
// with setUseCast(true) the values are cast, and those that do not convert become NULL.
package org.cytato.common.dbinterface.queries.alters;

import org.cytato.common.dbinterface.CastObject;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Query;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.types.Type;

public class ModifyColumnType extends Query {

	private Type newType;
	private Table table;
	private SimpleAttribute column;
	private boolean useCast = false;

	public void setNewType(Type newType) {
		this.newType = newType;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	public void setColumn(SimpleAttribute column) {
		this.column = column;
	}

	public void setUseCast(boolean useCast) {
		this.useCast = useCast;
	}

	public void appendTo(SQLStatement statement) {
		statement.append("ALTER TABLE ").appendIdentifier(table.getTableName()).append(" ALTER COLUMN ").append(column)
				.append(" TYPE ").append(newType.getExpression());
		if (useCast) {
			CastObject cast = new CastObject(column, newType);
			cast.setUseCastFunction(true);
			statement.append(" USING ").append(cast);
		}
	}

	public void execute(DBSession session) throws Exception {
		toStatement().execute(session);
	}
}
