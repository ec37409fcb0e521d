package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ComplexCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ConditionOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DateOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Filter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.NumberOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Operator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SimpleFilter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.TextOperator;
import org.junit.Test;

public class FilterExplorerTest {

	private static final ColumnDefinition[] COLUMNS = {
			new ColumnDefinition(EntryType.Value, null, "", "amount", null, "Amount", DataType.Integer),
			new ColumnDefinition(EntryType.Attribute, null, "", "name", null, "Name", DataType.String),
			new ColumnDefinition(EntryType.Attribute, null, "", "day", null, "Day", DataType.Date) };

	private static FilterCondition leaf(String field, Operator operator, String value) {
		return new FilterCondition(null, new Filter(null, new SimpleFilter(field, operator, value)));
	}

	private static FilterCondition of(FilterCondition left, ConditionOperator operator, FilterCondition right) {
		return new FilterCondition(new ComplexCondition(left, operator, right), null);
	}

	private static final FilterCondition MORE_THAN_10 = leaf("amount", new Operator(null, NumberOperator.GT, null), "10");
	private static final FilterCondition CONTAINS_AN = leaf("name", new Operator(null, null, TextOperator.CN), "an");
	private static final FilterCondition AFTER_2020 = leaf("day", new Operator(DateOperator.AF, null, null), "2020-01-01");
	private static final FilterCondition BEFORE_2020 = leaf("day", new Operator(DateOperator.BF, null, null), "2020-01-01");

	@Test
	public void descriptionsJoinOrAndAnd() throws Exception {
		assertEquals(" (value>10) OR  (value LIKE %an%)", FilterExplorer.generateRulesDescription(of(MORE_THAN_10, ConditionOperator.or, CONTAINS_AN)).toString());
		assertEquals(" (Amount>10) AND  (Day>2020-01-01)", FilterExplorer.getFilterDescription(of(MORE_THAN_10, ConditionOperator.and, AFTER_2020), COLUMNS).toString());
		assertEquals(" (Day<2020-01-01) OR  (Name LIKE %an%)", FilterExplorer.getFilterDescription(of(BEFORE_2020, ConditionOperator.or, CONTAINS_AN), COLUMNS).toString());
	}

	@Test
	public void conditionsSelectTheRowsTheyDescribe() throws Exception {
		ServiceContainer.initializeDatabase();
		String table = "filterexplorertest_" + System.nanoTime();
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate("CREATE TABLE " + table + " (id integer, amount integer, name text, day date)");
			session.executeUpdate("INSERT INTO " + table + " VALUES (1, 5, 'banana', '2019-06-01'), (2, 20, 'cherry', '2021-03-01'), (3, 30, 'mango', '2018-01-01')");
			assertEquals("[2, 3]", ids(session, table, MORE_THAN_10));
			assertEquals("[1, 3]", ids(session, table, CONTAINS_AN));
			assertEquals("[2]", ids(session, table, AFTER_2020));
			assertEquals("[1, 3]", ids(session, table, BEFORE_2020));
			assertEquals("[1, 2, 3]", ids(session, table, of(AFTER_2020, ConditionOperator.or, CONTAINS_AN)));
			assertEquals("[3]", ids(session, table, of(MORE_THAN_10, ConditionOperator.and, CONTAINS_AN)));
		} finally {
			session.executeUpdate("DROP TABLE IF EXISTS " + table);
			session.release();
		}
	}

	private static String ids(DBSession session, String table, FilterCondition condition) throws Exception {
		Select select = new Select();
		select.setAttributes(new Attribute[] { new SimpleAttribute("id", "t") });
		select.setTables(new Table[] { new Table(table, "t") });
		select.setFilter(FilterExplorer.getCondition(condition, COLUMNS, "t"));
		ResultSet rs = select.getResults(session);
		List<Integer> ids = new ArrayList<Integer>();
		while (rs.next())
			ids.add(rs.getInt(1));
		ids.sort(null);
		return ids.toString();
	}
}
