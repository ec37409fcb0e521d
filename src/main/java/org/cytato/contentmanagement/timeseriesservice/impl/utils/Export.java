/*
 * Turns a code-list table into CSV text. A select over the whole table runs on a pooled session,
 * and each row is written through the Ostermiller CSV printer into an in-memory writer whose
 * contents are returned.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.utils;

import java.io.StringWriter;
import java.sql.ResultSet;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;

import com.Ostermiller.util.CSVPrinter;

/**
 * Exports of the service's tables.
 */
public class Export {

	private static CYTATOLog logger = new CYTATOLog(Export.class);

	/**
	 * The code list's rows as CSV text, in column order, after a line of column names if header.
	 */
	public static String codeListAsCsv(SimpleTable table, String name, boolean header) throws Exception {
		logger.debug("exporting code list " + name + " from " + table.getTableName());
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setTables(new Table[] { table });
		StringWriter csv = new StringWriter();
		CSVPrinter printer = new CSVPrinter(csv);
		DBSession session = DBSession.connect();
		try {
			ResultSet rs = select.getResults(session);
			// One array, sized to the column count, is reused for the header and for every row;
			// the printer writes it out before it is refilled.
			String[] line = new String[rs.getMetaData().getColumnCount()];
			if (header) {
				for (int i = 0; i < line.length; i++)
					line[i] = rs.getMetaData().getColumnName(i + 1);
				printer.println(line);
			}
			while (rs.next()) {
				for (int i = 0; i < line.length; i++)
					line[i] = rs.getString(i + 1);
				printer.println(line);
			}
		} finally {
			// Releases the session even when the query or the printing throws; the exception then
			// propagates and no text is returned.
			session.release();
		}
		return csv.toString();
	}
}
