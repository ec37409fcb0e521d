/*
 * Imports a code list into a new table and records the state of the import. importCSV and
 * importSDMX build an importer; for SDMX this means parsing the file and taking the code list's
 * name, agency, version and final flag. load has the importer read its input, creates the table
 * from its column definitions, has it write the rows and stores the record at each stage. Any
 * exception ends in failed, which marks the record Failed.
 */
package org.cytato.contentmanagement.codelistmanager.managers;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.persistence.ObjectNotFoundException;
import org.cytato.common.dbinterface.persistence.ObjectPersistency;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.CreateTable;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.ImporterInterface;
import org.cytato.contentmanagement.codelistmanager.util.csv.CSVImport;
import org.cytato.contentmanagement.codelistmanager.util.csv.ProgresChangedEvent;
import org.cytato.contentmanagement.codelistmanager.util.opensdmx.CLSDMXImport;
import org.cytato.contentmanagement.codelistmanager.util.opensdmx.HCLSDMXImport;
import org.cytato.contentmanagement.codelistmanager.util.opensdmx.SDMXImport;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.CodeListType;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.HierarchicalCodelistType;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The import of a code list from a CSV file or an SDMX-ML 2.0 structure file (its first hierarchical
 * code list, else its first code list) into a table of its own; the import record (status, progress,
 * columns) is persisted and stored again as the import advances.
 */
public class CodeListImport implements Serializable {

	private static final long serialVersionUID = 1L;

	private static CYTATOLog logger = new CYTATOLog(CodeListImport.class);

	private static final String STRUCTURE_NS = "http://www.SDMX.org/resources/SDMXML/schemas/v2_0/structure";

	public enum ImportStatus {
		Initialized, InProgress, Complete, Failed
	}

	private String id = UUID.randomUUID().toString();
	private String name;
	private String description;
	private String agencyId;
	private String version = "1.0";
	private boolean isFinal;
	private ImportStatus status = ImportStatus.Initialized;
	private int progress;
	private int totalLines;
	private Date lastUpdate = new Date();
	/**
	 * Hyphens from the UUID become underscores, since hyphens are not allowed in unquoted SQL
	 * identifiers; id itself keeps its hyphens.
	 */
	private String tableName = "cli_" + id.replace('-', '_');
	/**
	 * Fully qualified because the imported CodeListType is the SDMX JAXB class. It stays Simple
	 * unless an SDMX file holding a hierarchical code list switches it to Hierarchical.
	 */
	private org.cytato.contentmanagement.codelistmanager.util.CodeListType codelistType = org.cytato.contentmanagement.codelistmanager.util.CodeListType.Simple;
	private Hashtable<String, TableField> fieldsName = new Hashtable<String, TableField>();

	public static CodeListImport get(String id) throws Exception, ObjectNotFoundException {
		return ObjectPersistency.get(CodeListImport.class).getByKey(id);
	}

	/**
	 * Stores the import record; false if it cannot be stored.
	 */
	public boolean store() {
		try {
			ObjectPersistency.get(CodeListImport.class).update(this);
			return true;
		} catch (Exception e) {
			logger.error("error storing the code-list import " + id, e);
			// load and failed ignore this result, so a record that cannot be stored neither stops
			// nor fails the import.
			return false;
		}
	}

	/**
	 * deleteFile: the file is deleted once read.
	 */
	public void importCSV(File file, String encoding, boolean hasHeader, char delimiter, boolean deleteFile) {
		try {
			load(new CSVImport(file, encoding, hasHeader, delimiter));
		} catch (Exception e) {
			// Any exception thrown by load, including one from writing rows after the table
			// exists, marks the record Failed; nothing here removes the created table.
			failed(e);
		}
		// The file is deleted whether the import succeeded or failed, and only after load has
		// returned.
		if (deleteFile)
			file.delete();
	}

	public void importSDMX(URI uri) {
		// The stream is closed only after load returns, but sdmxImporter has already parsed the
		// whole document into a DOM before load starts.
		try (InputStream in = uri.toURL().openStream()) {
			load(sdmxImporter(in));
		} catch (Exception e) {
			failed(e);
		}
	}

	public void importSDMX(File file) {
		importSDMX(file.toURI());
	}

	private SDMXImport sdmxImporter(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// getElementsByTagNameNS matches on namespace and local name, which needs a
		// namespace-aware parse.
		factory.setNamespaceAware(true);
		Document structure = factory.newDocumentBuilder().parse(in);
		Unmarshaller unmarshaller = JAXBContext.newInstance(CodeListType.class, HierarchicalCodelistType.class).createUnmarshaller();
		// Only the first hierarchical code list is imported. If there is none, the first CodeList
		// element is used; with neither, item(0) is null and unmarshal throws, which importSDMX
		// records as Failed.
		NodeList hierarchical = structure.getElementsByTagNameNS(STRUCTURE_NS, "HierarchicalCodelist");
		SDMXImport importer;
		if (hierarchical.getLength() > 0) {
			importer = new HCLSDMXImport(unmarshaller.unmarshal(hierarchical.item(0), HierarchicalCodelistType.class).getValue());
			codelistType = org.cytato.contentmanagement.codelistmanager.util.CodeListType.Hierarchical;
		} else
			importer = new CLSDMXImport(unmarshaller.unmarshal(structure.getElementsByTagNameNS(STRUCTURE_NS, "CodeList").item(0),
					CodeListType.class).getValue());
		// These overwrite any name or description set before the import.
		name = importer.getName();
		description = importer.getDescription();
		agencyId = importer.getAgencyId();
		version = importer.getVersion();
		isFinal = importer.isFinal();
		return importer;
	}

	private void load(ImporterInterface importer) throws Exception {
		// initialize must run first, because totalLines and fieldsName come from what it read;
		// CSVImport's getTotalLines needs its parsed lines.
		importer.initialize();
		totalLines = importer.getTotalLines();
		fieldsName = importer.getFieldsName();
		DBSession session = DBSession.connect();
		SimpleTable table;
		try {
			CreateTable create = (CreateTable) DBSession.getImplementation(CreateTable.class);
			create.setTableName(tableName);
			create.setColumnsDefinition(importer.getTableDefinition().toArray(new ColumnDefinition[0]));
			table = create.execute(session);
		} finally {
			// The session is released before rows are written, because the importer opens its own
			// connection in process, as CSVImport does.
			session.release();
		}
		status = ImportStatus.InProgress;
		// The record is stored as InProgress before any row is written, so the stored state shows
		// the import has started.
		store();
		importer.process(table, new ProgresChangedEvent() {
			public void onProgresChanged(int rowsWritten) {
				progress = rowsWritten;
				// progress changes on every row but is stored only at multiples of 100. After 250
				// rows the stored record says 200 until the final store.
				if (rowsWritten % 100 == 0)
					store();
			}
		});
		status = ImportStatus.Complete;
		// lastUpdate changes only here and in failed, not on progress stores.
		lastUpdate = new Date();
		store();
	}

	private void failed(Exception e) {
		logger.error("error importing the code list " + id, e);
		status = ImportStatus.Failed;
		lastUpdate = new Date();
		store();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAgencyId() {
		return agencyId;
	}

	public String getVersion() {
		return version;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public ImportStatus getStatus() {
		return status;
	}

	public int getProgress() {
		return progress;
	}

	public int getTotalLines() {
		return totalLines;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public String getTableName() {
		return tableName;
	}

	public org.cytato.contentmanagement.codelistmanager.util.CodeListType getCodelistType() {
		return codelistType;
	}

	public Hashtable<String, TableField> getFieldsName() {
		return fieldsName;
	}
}
