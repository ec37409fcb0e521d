/*
 * Checks ColumnEditor directly against a six-row table that each test creates in the database and
 * drops afterwards, with no container involved. The editor is built on the table, checked and
 * initialized; errors are then replaced or removed before save or dismiss, and the tests read the
 * table back in id order to see what the editor wrote. The helpers open a pooled DBSession per
 * statement and release it in finally.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;

import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.impl.exceptions.InvalidValueException;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A column editor on a table of its own: counting of errors, value replacement, error removal, save and dismiss.
 */
public class EditTest {

	/**
	 * nanoTime gives each test its own editor id and table name, so runs do not clash on leftover
	 * tables.
	 */
	private final String id = "edittest-" + System.nanoTime();
	private final String table = "edittest_" + System.nanoTime();
	private SimpleTable resourceTable;

	@Before
	public void createTable() throws Exception {
		ServiceContainer.initializeDatabase();
		execute("CREATE TABLE " + table + " (id integer, field0 text, field1 text)");
		execute("INSERT INTO " + table + " VALUES (1, '10', 'a'), (2, 'x', 'b'), (3, '30', 'c'), (4, 'y', 'd'), (5, 'z', 'e'), (6, '60', 'f')");
		resourceTable = new SimpleTable(table);
		resourceTable.initializeFieldMapping();
	}

	@After
	public void dropTables() throws Exception {
		// Besides the data table this drops the editor's two work tables, named from C or W, the
		// field and the id with hyphens turned into underscores.
		execute("DROP TABLE IF EXISTS " + table + ", C" + "field0" + id.replace('-', '_') + ", W" + "field0" + id.replace('-', '_'));
	}

	@Test
	public void errorsAreCountedFixedRemovedAndSaved() throws Exception {
		// The values x, y and z in rows 2, 4 and 5 are no integers, so 3 of the 6 rows are in
		// error.
		ColumnEditor editor = new ColumnEditor(id, "field0", resourceTable, new int[] { 2, 0 }, false, new Type(Type.Types.INTEGER, new int[0]));
		assertEquals(3, editor.check());
		editor.initialize();
		assertEquals(Status.Close, editor.getIsUnderInitialization());
		assertEquals(3, editor.errorCount());
		assertEquals(6, editor.totalCount());
		try {
			editor.replaceValue(2, "not a number");
			fail("a value that is no integer replaced an error");
		} catch (InvalidValueException expected) {
		}
		editor.replaceValue(2, "20");
		assertEquals(2, editor.errorCount());
		// Removing the error of row 4 drops that row, and the call answers the rows left, 5;
		// removeAllErrors later drops row 5 and answers 4.
		assertEquals(5, editor.removeSingleError(4));
		assertEquals(1, editor.errorCount());
		try {
			editor.save();
			fail("saved with errors left");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("not totally curated"));
		}
		assertEquals(4, editor.removeAllErrors());
		editor.save();
		assertEquals(4, resourceTable.getCount());
		assertEquals(Type.Types.INTEGER, resourceTable.getFieldsMapping().get("field0").getType());
		assertEquals("10 20 30 60 ", values("field0"));
	}

	@Test
	public void aFloatColumnKeepsItsIntegerDigitsWhenAFixHasMoreDecimals() throws Exception {
		// Row 1 becomes 1000; after x becomes 2.5 and y and z are removed, the saved float column
		// reads 1000.0, 2.5, 30.0 and 60.0.
		execute("UPDATE " + table + " SET field0 = '1000' WHERE id = 1");
		ColumnEditor editor = new ColumnEditor(id, "field0", resourceTable, new int[] { 4, 0 }, false, new Type(Type.Types.FLOAT, new int[0]));
		editor.initialize();
		editor.replaceValue(2, "2.5");
		editor.removeAllErrors();
		editor.save();
		assertEquals("1000.0 2.5 30.0 60.0 ", values("field0"));
	}

	@Test
	public void dismissDropsTheEditTablesAndKeepsTheData() throws Exception {
		ColumnEditor editor = new ColumnEditor(id, "field0", resourceTable, new int[] { 2, 0 }, false, new Type(Type.Types.FLOAT, new int[0]));
		editor.initialize();
		assertEquals(3, editor.errorCount());
		editor.dismiss();
		// PostgreSQL folds unquoted names to lower case, hence the lower-case c and w looked up in
		// pg_tables.
		assertEquals(0, count("SELECT COUNT(*) FROM pg_tables WHERE tablename IN ('c" + "field0" + id.replace('-', '_') + "', 'w" + "field0" + id.replace('-', '_') + "')"));
		// Dismiss leaves every original value in place, the three errors included.
		assertEquals("10 x 30 y z 60 ", values("field0"));
	}

	private void execute(String statement) throws Exception {
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate(statement);
		} finally {
			session.release();
		}
	}

	private long count(String query) throws Exception {
		DBSession session = DBSession.connect();
		try {
			ResultSet rs = session.getConnection().createStatement().executeQuery(query);
			rs.next();
			return rs.getLong(1);
		} finally {
			session.release();
		}
	}

	/**
	 * Joins the column in id order with a space after each value, so the expected strings end in a
	 * space.
	 */
	private String values(String column) throws Exception {
		DBSession session = DBSession.connect();
		try {
			ResultSet rs = session.getConnection().createStatement().executeQuery("SELECT " + column + " FROM " + table + " ORDER BY id");
			StringBuilder values = new StringBuilder();
			while (rs.next())
				values.append(rs.getString(1)).append(" ");
			return values.toString();
		} finally {
			session.release();
		}
	}
}
