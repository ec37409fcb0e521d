package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.UUID;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ImportContext;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContainer;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CSV reading of an import: no header, another delimiter, quoted fields, selected columns, short rows.
 */
public class ImportResourceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void importWithoutHeaderKeepsSelectedColumns() throws Exception {
		ServiceContainer.initializeDatabase();
		System.setProperty("cytato.state", tmp.newFolder("state").getAbsolutePath());
		ServiceContext.getContext().setScope(CYTATOScope.getScope("/cytato/devsec"));
		ImportContext.getPortTypeContext().getWSHome().setResourceClass(ImportResource.class);
		String id = UUID.randomUUID().toString();
		ImportResource resource = (ImportResource) ImportContext.getPortTypeContext().getWSHome().create(
				ImportContext.getPortTypeContext().makeKey(id), id, "t", "", "ts2-test", "", "", "", "");
		try {
			File csv = tmp.newFile("data.csv");
			Files.write(csv.toPath(), "a;\"b;c\";d\ne;f;g\nh\n".getBytes(StandardCharsets.UTF_8));
			RSWrapper rs = new RSWrapper(CYTATOScope.getScope("/cytato/devsec"));
			rs.add(csv);
			rs.close();
			resource.importData(new ImportDataRequest(new boolean[] { false, true, true }, ";", "UTF-8", false, rs.getLocator().toString()));
			assertArrayEquals(new String[] { "field0", "field1" }, resource.getColumnLabels());
			assertEquals(3, resource.getProgress().getTotalLine());
			for (long end = System.currentTimeMillis() + 30000; resource.getProgress().getStatus() != Status.Close; Thread.sleep(100))
				assertTrue("import not finished", System.currentTimeMillis() < end);

			DBSession session = DBSession.connect();
			try {
				ResultSet rs2 = session.getConnection().createStatement().executeQuery("SELECT * FROM " + resource.getTable().getTableName() + " ORDER BY id");
				StringBuilder rows = new StringBuilder();
				while (rs2.next())
					rows.append(rs2.getInt("id") + "|" + rs2.getString("field0") + "|" + rs2.getString("field1") + "\n");
				assertEquals("1|b;c|d\n2|f|g\n3|null|null\n", rows.toString());
			} finally {
				session.release();
			}
		} finally {
			resource.remove();
			ServiceContext.getContext().setScope(null);
		}
	}
}
