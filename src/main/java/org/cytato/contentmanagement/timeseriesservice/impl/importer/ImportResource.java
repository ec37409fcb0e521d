/*
 * Loads a CSV file into a database table and serves its rows back as JSON or CSV. importData
 * parses the file once to name the columns and count the lines, creates the table, then starts a
 * thread that parses it again and inserts the rows while getProgress reports how far it got.
 * exportAsCsv writes selected columns to a temporary file handed over as a result set, and remove
 * drops the table and the record.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.importer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URI;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.state.CYTATOWSResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.Order;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Insert;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.timeseriesservice.calls.RSWrapper;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;
import org.cytato.contentmanagement.timeseriesservice.stubs.ExportAsCsvRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportDataRequest;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportStatusResponse;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Limit;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.Status;

import com.Ostermiller.util.ExcelCSVParser;
import com.Ostermiller.util.ExcelCSVPrinter;

/**
 * An import: its record, the table of the imported rows (column id, the row number from 1, then one
 * text column per selected CSV column: field0, field1, ...) and the progress of the rows' insertion.
 */
public class ImportResource extends CYTATOWSResource {

	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(ImportResource.class);

	private Import item;
	private SimpleTable table;
	private String[] columnLabels;
	/**
	 * These fields are volatile because the import thread writes them while request threads read
	 * them through getProgress.
	 */
	private volatile Status status = Status.Initializing;
	private volatile int totalLine;
	private volatile int lineCount;

	/**
	 * @param args id, title, description, creator, publisher, rights, source, type
	 */
	@Override
	protected void initialise(Object... args) throws Exception {
		// The scope is taken from the service context at creation; ImportFactory later shows the
		// import only to callers whose scope is enclosed in it.
		item = new Import((String)args[0], (String)args[1], (String)args[2], (String)args[3], (String)args[4], (String)args[5], (String)args[6], (String)args[7],
				ServiceContext.getContext().getScope().toString());
		// The record is persisted at creation, before any data exist, so the import can be listed
		// as soon as it is created.
		ObjectPersistency.get(Import.class).insert(item);
	}

	public Import getItem() {
		return item;
	}

	/**
	 * @return the table of the imported rows, null before importData
	 */
	public SimpleTable getTable() {
		return table;
	}

	/**
	 * @return the names of the table's columns field0, field1, ...: the CSV header's names, or the
	 * field names when the file has no header
	 */
	public String[] getColumnLabels() {
		return columnLabels;
	}

	/**
	 * Reads the column names and counts the lines of the file, creates the table and writes the rows
	 * in the background.
	 */
	public void importData(ImportDataRequest request) throws Exception {
		// The file is deleted by the import thread once insertion ends, whatever the outcome.
		final File file = RSWrapper.getStreamFromLocator(new URI(request.getRsLocator()));
		// Only the first character of the delimiter string is used.
		final char delimiter = request.getDelimiter().charAt(0);
		final String encoding = request.getEncoding();
		final boolean hasHeader = request.isHasHeader();
		ExcelCSVParser parser = new ExcelCSVParser(new InputStreamReader(new FileInputStream(file), encoding), delimiter);
		// The first line gives the header names, and its width bounds which columns can be
		// selected.
		String[] first = parser.getLine();
		final List<Integer> selected = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		StringBuilder columns = new StringBuilder("id integer");
		// Selected CSV columns are renumbered densely: flags [true, false, true] over header a, b,
		// c give field0 (label a, CSV column 0) and field1 (label c, CSV column 2), with selected
		// = [0, 2].
		for (int i = 0; i < first.length && i < request.getColumns().length; i++)
			if (request.getColumns()[i]) {
				columns.append(", field" + selected.size() + " text");
				labels.add(hasHeader ? first[i] : "field" + selected.size());
				selected.add(i);
			}
		// With a header the first line is not data, so counting starts at 0; without one it
		// already counts as a data line. A header and two data rows give 0 + 2 = 2.
		totalLine = hasHeader ? 0 : 1;
		while (parser.getLine() != null) totalLine++;
		parser.close();
		columnLabels = labels.toArray(new String[labels.size()]);
		// The table name is derived from the import id with '-' turned into '_', e.g.
		// import_ab12_cd34.
		table = new SimpleTable("import_" + item.getId().replace('-', '_'));
		DBSession session = DBSession.connect();
		try {
			session.executeUpdate("CREATE TABLE " + table.getTableName() + " (" + columns + ")");
		} finally {
			session.release();
		}
		// Status and stored state are updated before the thread starts, so a caller sees Open as
		// soon as importData returns.
		status = Status.Open;
		store();

		Thread importThread = new Thread() {
			public void run() {
				DBSession session = null;
				try {
					// The file is parsed again from the start, skipping the header line when there
					// is one, so only data lines are inserted.
					ExcelCSVParser parser = new ExcelCSVParser(new InputStreamReader(new FileInputStream(file), encoding), delimiter);
					if (hasHeader) parser.getLine();
					session = DBSession.connect();
					Insert insert = (Insert) DBSession.getImplementation(Insert.class);
					insert.setTable(table);
					String[] line;
					while ((line = parser.getLine()) != null) {
						Object[] values = new Object[selected.size() + 1];
						// Row numbers start at 1 and follow the order of the data lines in the
						// file.
						values[0] = lineCount + 1;
						for (int i = 0; i < selected.size(); i++)
							values[i + 1] = selected.get(i) < line.length ? line[selected.get(i)] : null;
						insert.setInsertValues(values);
						insert.execute(session);
						// The counter is raised only after the insert succeeds, so getProgress
						// never counts a row that is not written.
						lineCount++;
					}
					parser.close();
					// On an exception the status becomes Error and the rows inserted before it
					// stay in the table.
					status = Status.Close;
				} catch (Exception e) {
					logger.error("error importing " + file, e);
					status = Status.Error;
				} finally {
					if (session != null) session.release();
					// The finally block releases the session, deletes the file and stores the
					// final status on both the success and the error path.
					file.delete();
					store();
				}
			}
		};
		// The thread is given service credentials before it starts, so its database work runs with
		// them rather than with a caller's.
		ServiceContext.getContext().useServiceCredentials(importThread);
		importThread.start();
	}

	public ImportStatusResponse getProgress() {
		return new ImportStatusResponse(lineCount, status, totalLine);
	}

	public String getDataAsJson(Limit limit) throws Exception {
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setTables(new Table[]{table});
		select.setOrders(new Order[]{new Order(Order.OrderType.ASC, new SimpleAttribute("id"))});
		// The request's Limit is converted to the database Limit; rows are ordered by id so pages
		// follow the file order.
		select.setLimit(new org.cytato.common.dbinterface.Limit(limit.getLowerLimit(), limit.getUpperLimit()));
		return select.getResultAsJSon(true);
	}

	/**
	 * Writes the selected columns as CSV into a file that a result set carries.
	 * @return the result set's locator
	 */
	public String exportAsCsv(ExportAsCsvRequest request) throws Exception {
		List<Attribute> attributes = new ArrayList<Attribute>();
		List<String> header = new ArrayList<String>();
		// Flags here index the table's columns field0, field1, ... and their labels, not the
		// original CSV columns.
		for (int i = 0; i < columnLabels.length && i < request.getColumns().length; i++)
			if (request.getColumns()[i]) {
				attributes.add(new SimpleAttribute("field" + i));
				header.add(columnLabels[i]);
			}
		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setAttributes(attributes.toArray(new Attribute[attributes.size()]));
		select.setTables(new Table[]{table});
		select.setOrders(new Order[]{new Order(Order.OrderType.ASC, new SimpleAttribute("id"))});
		File file = File.createTempFile("export", ".csv");
		DBSession session = DBSession.connect();
		// The writer is closed at the end of the try, before the session is released, so the file
		// is complete before it is added to the result set.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), request.getEncoding())) {
			ExcelCSVPrinter printer = new ExcelCSVPrinter(out);
			printer.changeDelimiter(request.getDelimiter().charAt(0));
			if (request.isHeader()) printer.println(header.toArray(new String[header.size()]));
			ResultSet rs = select.getResults(session);
			// One row array is reused for every result row, filled from the 1-based JDBC columns.
			String[] row = new String[attributes.size()];
			while (rs.next()) {
				for (int i = 0; i < row.length; i++) row[i] = rs.getString(i + 1);
				printer.println(row);
			}
		} finally {
			session.release();
		}
		RSWrapper wrapper = new RSWrapper(ServiceContext.getContext().getScope());
		// The temporary file is added to the result set and the wrapper closed before the local
		// copy is deleted.
		wrapper.add(file);
		wrapper.close();
		file.delete();
		return wrapper.getLocator().toString();
	}

	/**
	 * Drops the table and the record.
	 */
	@Override
	public void remove() {
		try {
			// The table is null when importData never ran, so only the record is deleted.
			if (table != null) {
				DBSession session = DBSession.connect();
				try {
					session.executeUpdate("DROP TABLE IF EXISTS " + table.getTableName());
				} finally {
					session.release();
				}
			}
			ObjectPersistency.get(Import.class).deleteByKey(item.getId());
		} catch (Exception e) {
			// Failures are only logged, so super.remove always runs and the resource goes away
			// even if the table or record remains.
			logger.error("error removing import " + item.getId(), e);
		}
		super.remove();
	}
}
