/*
 * Imports SDMX structure files with CodeListImport into the test database, which is initialized
 * once before all tests, and checks the resulting columns and rows. columns renders each field as
 * id=name:type in TreeSet order. rows reads the created table ordered by id, joining values with
 * commas and rows with "|", then drops the table.
 */
package org.cytato.contentmanagement.codelistmanager.util.opensdmx;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.TreeSet;

import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.managers.CodeListImport;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SDMX importers, run through CodeListImport on the structure files of src/test/resources/codelist.
 */
public class SDMXImportTest {

	@BeforeClass
	public static void initialize() throws Exception {
		ServiceContainer.initializeDatabase();
	}

	@Test
	public void flatCodeList() throws Exception {
		// an annotation without text (UNUSED) gets no column and leaves the ID to its default
		CodeListImport imported = importFile("flat.xml");
		// Name, agency ID and version joined by single spaces.
		assertEquals("Fruit TEST 1.0.2", imported.getName() + " " + imported.getAgencyId() + " " + imported.getVersion());
		assertEquals("field0=code:Code field1=en:Description field2=fr:Description field3=NOTE:Annotation field4=parent_code:ParentCode",
				columns(imported));
		// Each row begins with the generated id. SQL NULLs print as "null", because getString
		// returns null and append writes it that way. Row 4 (C1) shows the parent code C.
		assertEquals("1,A,Apple,Pomme,null,null|2,B,Banana,Banane,tropical,null|3,C,Cherry,null,null,null|"
				+ "4,C1,Black cherry,null,null,C|5,D,Date,null,null,null|", rows(imported));
	}

	@Test
	public void hierarchicalCodeList() throws Exception {
		CodeListImport imported = importFile("hierarchical.xml");
		// A hierarchical list gives only a parent column and a child column, with one row per
		// parent–child link.
		assertEquals("field0=CONTINENT:HLParentCode field1=COUNTRY:HLChildCode", columns(imported));
		assertEquals("1,EU,FR|2,EU,IT|3,AS,JP|", rows(imported));
	}

	private static CodeListImport importFile(String name) {
		CodeListImport imported = new CodeListImport();
		// The path is relative to the working directory, so the tests expect to run from the
		// project root. Any status other than Complete fails the test here.
		imported.importSDMX(new File("src/test/resources/codelist/" + name));
		assertEquals(CodeListImport.ImportStatus.Complete, imported.getStatus());
		return imported;
	}

	private static String columns(CodeListImport imported) {
		StringBuilder columns = new StringBuilder();
		// TreeSet orders fields by TableField's natural ordering; fields that compare as equal
		// would appear only once.
		for (TableField field : new TreeSet<TableField>(imported.getFieldsName().values()))
			columns.append(columns.length() > 0 ? " " : "").append(field.getId() + "=" + field.getFieldName() + ":" + field.getColumnReference().getType());
		return columns.toString();
	}

	private static String rows(CodeListImport imported) throws Exception {
		StringBuilder rows = new StringBuilder();
		try (Connection c = ServiceContainer.connection()) {
			ResultSet rs = c.createStatement().executeQuery("SELECT * FROM " + imported.getTableName() + " ORDER BY id");
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					rows.append(i > 1 ? "," : "").append(rs.getString(i));
				rows.append("|");
			}
			// Dropping the table on the same connection after reading keeps each import's table
			// from outliving its test.
			c.createStatement().execute("DROP TABLE " + imported.getTableName());
		}
		return rows.toString();
	}
}
