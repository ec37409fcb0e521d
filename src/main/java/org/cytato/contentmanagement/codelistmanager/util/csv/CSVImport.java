/*
 * Reads a whole CSV file into memory and loads it into a table. initialize parses the file and
 * derives the column definitions and field map, from which the caller creates the table. process
 * then inserts every data line in one transaction and reports a running count of rows.
 */
package org.cytato.contentmanagement.codelistmanager.util.csv;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.Specification;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Insert;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.ColumnReference;
import org.cytato.contentmanagement.codelistmanager.util.Constants;
import org.cytato.contentmanagement.codelistmanager.util.ImporterInterface;

import com.Ostermiller.util.CSVParser;

/**
 * Imports a CSV file as one table row per line: an ID column numbering the rows, then one text
 * column per CSV column, named by the header (field0, field1, … without one).
 */
public class CSVImport extends ImporterInterface {

	private File file;
	private String encoding;
	private boolean hasHeader;
	private char delimiter;
	private String[][] lines;
	private List<ColumnDefinition> tableDefinition = new ArrayList<ColumnDefinition>();
	private Hashtable<String, TableField> fieldsName = new Hashtable<String, TableField>();

	public CSVImport(File file, String encoding, boolean hasHeader, char delimiter) {
		this.file = file;
		this.encoding = encoding;
		this.hasHeader = hasHeader;
		this.delimiter = delimiter;
	}

	public int getTotalLines() {
		return lines.length - (hasHeader ? 1 : 0);
	}

	public List<ColumnDefinition> getTableDefinition() {
		return tableDefinition;
	}

	public Hashtable<String, TableField> getFieldsName() {
		return fieldsName;
	}

	public void initialize() throws Exception {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), encoding)) {
			// The file is parsed fully and the reader closed here; process works from lines alone.
			lines = CSVParser.parse(reader, delimiter);
		}
		ColumnDefinition colDef = (ColumnDefinition) DBSession.getImplementation(ColumnDefinition.class);
		colDef.setLabel(Constants.ID_LABEL);
		colDef.setType(new Type(Type.Types.INTEGER, new int[] { 8 }));
		colDef.setSpecification(new Specification[] { Specification.NOT_NULL, Specification.AUTO_INCREMENT });
		tableDefinition.add(colDef);
		// The column count comes from the first line, header or not, so cells past it in longer
		// lines are never stored.
		for (int i = 0; i < lines[0].length; i++) {
			// The width starts at {1, 0} and grows to the longest value and the largest
			// ImportUtil.getAfterDotLength over data lines only, skipping lines too short to have
			// the column. Values "ab" and "abcd" give width 4, and an all-empty column keeps width
			// 1.
			int[] length = { 1, 0 };
			for (int row = hasHeader ? 1 : 0; row < lines.length; row++)
				if (i < lines[row].length)
					length = new int[] { Math.max(length[0], lines[row][i].length()),
							Math.max(length[1], ImportUtil.getAfterDotLength(lines[row][i])) };
			String label = hasHeader ? lines[0][i] : "field" + i;
			colDef = (ColumnDefinition) DBSession.getImplementation(ColumnDefinition.class);
			colDef.setLabel(label);
			colDef.setType(new Type(Type.Types.STRING, length));
			tableDefinition.add(colDef);
			// Keyed by label, so a repeated header label overwrites the earlier entry while both
			// columns stay in the table definition. The Undefined role leaves the choice of code
			// column to CodeListCuration.
			fieldsName.put(label, new TableField(label, label, new ColumnReference(TableField.ColumnType.Undefined), Type.Types.STRING, length));
		}
	}

	/**
	 * All rows go in one transaction; a line shorter than the header leaves its last columns NULL.
	 */
	public void process(SimpleTable table, ProgresChangedEvent event) throws Exception {
		Insert insertQuery = (Insert) DBSession.getImplementation(Insert.class);
		insertQuery.setTable(table);
		DBSession session = DBSession.connect();
		session.disableAutoCommit();
		try {
			for (int row = hasHeader ? 1 : 0; row < lines.length; row++) {
				Object[] line = new Object[tableDefinition.size()];
				line[0] = "DEFAULT";
				// At most as many cells are copied as there are CSV columns. With 3 columns, a
				// 2-cell line leaves the last slot null, and a 5-cell line loses 2 cells.
				System.arraycopy(lines[row], 0, line, 1, Math.min(lines[row].length, line.length - 1));
				insertQuery.setInsertValues(line);
				insertQuery.execute(session);
				// Reports the number of rows written so far, counting from 1 with or without a
				// header. The header case starts at row 1, and the other adds 1 to row 0.
				event.onProgresChanged(row + (hasHeader ? 0 : 1));
			}
			session.commit();
		} finally {
			session.release();
		}
	}
}
