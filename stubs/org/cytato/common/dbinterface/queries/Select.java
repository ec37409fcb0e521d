// Stand-in for the database-access library's SELECT (org.cytato.common.dbinterface.queries.Select).
// getResultAsJSon gives {"totalcount": <rows without the limit>, "data": [<row>, ...]} where a row is
// an object keyed by column label; numbers and booleans are JSON numbers and booleans, NULL is null,
// other values are strings (dates as yyyy-mm-dd). Without the count flag, "totalcount" is left out.
package org.cytato.common.dbinterface.queries;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.Limit;
import org.cytato.common.dbinterface.Order;
import org.cytato.common.dbinterface.SQLStatement;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.Table;

public class Select extends Query {

	private Attribute[] attributes = new Attribute[0];
	private Table[] tables = new Table[0];
	private Condition filter;
	private SimpleAttribute[] groups = new SimpleAttribute[0];
	private Limit limit;
	private Order[] orders = new Order[0];
	private boolean distinct = false;

	/** The selected values; all columns when none are set. */
	public void setAttributes(Attribute[] attributes) {
		this.attributes = attributes;
	}

	/** The tables read; none for a select of expressions only. */
	public void setTables(Table[] tables) {
		this.tables = tables;
	}

	public void setFilter(Condition filter) {
		this.filter = filter;
	}

	/** The columns the rows are grouped by, for aggregated attributes. */
	public void setGroups(SimpleAttribute[] groups) {
		this.groups = groups;
	}

	public void setLimit(Limit limit) {
		this.limit = limit;
	}

	public void setOrders(Order[] orders) {
		this.orders = orders;
	}

	public void appendTo(SQLStatement statement) {
		appendTo(statement, true);
	}

	private void appendTo(SQLStatement statement, boolean withLimit) {
		statement.append(distinct ? "SELECT DISTINCT " : "SELECT ");
		if (attributes.length == 0)
			statement.append("*");
		else
			statement.appendList(attributes, ", ");
		if (tables.length > 0)
			statement.append(" FROM ").appendList(tables, ", ");
		if (filter != null)
			statement.append(" WHERE ").append(filter);
		if (groups.length > 0)
			statement.append(" GROUP BY ").appendList(groups, ", ");
		if (withLimit) {
			if (orders.length > 0)
				statement.append(" ORDER BY ").appendList(orders, ", ");
			if (limit != null)
				statement.append(limit);
		}
	}

	/**
	 * The rows, readable until the session is released.
	 * 
	 * @param distinct
	 *            true in first place: without repeated rows
	 */
	public ResultSet getResults(DBSession session, boolean... distinct) throws Exception {
		this.distinct = distinct.length > 0 && distinct[0];
		return toStatement().executeQuery(session);
	}

	/** The rows as JSON (see the class comment), read on a session of its own. */
	public String getResultAsJSon(boolean withTotalCount) throws Exception {
		DBSession session = DBSession.connect();
		try {
			return getResultAsJSon(session, withTotalCount);
		} finally {
			session.release();
		}
	}

	/** The rows as JSON (see the class comment); distinct as in getResults. */
	public String getResultAsJSon(DBSession session, boolean withTotalCount, boolean... distinct) throws Exception {
		ResultSet rs = getResults(session, distinct);
		ResultSetMetaData meta = rs.getMetaData();
		StringBuilder json = new StringBuilder("{");
		if (withTotalCount) {
			SQLStatement count = new SQLStatement().append("SELECT COUNT(*) FROM (");
			appendTo(count, false);
			ResultSet countRs = count.append(") AS counted").executeQuery(session);
			countRs.next();
			json.append("\"totalcount\":").append(countRs.getLong(1)).append(",");
		}
		json.append("\"data\":[");
		for (int row = 0; rs.next(); row++) {
			json.append(row > 0 ? ",{" : "{");
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				if (i > 1)
					json.append(",");
				appendString(json, meta.getColumnLabel(i));
				json.append(":");
				Object value = rs.getObject(i);
				if (value == null)
					json.append("null");
				else if (value instanceof Number || value instanceof Boolean)
					json.append(value instanceof java.math.BigDecimal ? ((java.math.BigDecimal) value).toPlainString() : value.toString());
				else
					appendString(json, rs.getString(i));
			}
			json.append("}");
		}
		return json.append("]}").toString();
	}

	private static void appendString(StringBuilder json, String value) {
		json.append('"');
		for (char c : value.toCharArray())
			if (c == '"' || c == '\\')
				json.append('\\').append(c);
			else if (c < 0x20)
				json.append(String.format("\\u%04x", (int) c));
			else
				json.append(c);
		json.append('"');
	}
}
