/*
 * Imports an SDMX hierarchical code list as parent–child pairs into a table with two value
 * columns. retrieveFieldsDefinition names the parent and child columns after the aliases of the
 * first two referenced code lists. It then scans every hierarchy to size both columns from the
 * code ids and counts one line per child. process goes over the hierarchies again and inserts one
 * row per top-level code and direct child, committing once at the end.
 */
package org.cytato.contentmanagement.codelistmanager.util.opensdmx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Insert;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.ColumnReference;
import org.cytato.contentmanagement.codelistmanager.util.csv.ImportUtil;
import org.cytato.contentmanagement.codelistmanager.util.csv.ProgresChangedEvent;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.CodeRefType;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.HierarchicalCodelistType;
import org.sdmx.resources.sdmxml.schemas.v2_0.structure.HierarchyType;

public class HCLSDMXImport extends SDMXImport {

	/**
	 * These are defaults only. retrieveFieldsDefinition replaces both with code list aliases (unless
	 * the two aliases are one), and process looks columns up by these fields, so it must run after
	 * that.
	 */
	private String childColumn = "hlchild_code";
	private String parentColumn = "hlparent_code";
	private HierarchicalCodelistType codeList;

	public HCLSDMXImport(HierarchicalCodelistType codelist) {

		this.codeList = codelist;
	}

	@Override
	public String getAgencyId() {
		return (codeList.getAgencyID());
	}

	@Override
	public String getName() {
		if (codeList.getNames().size() > 0) {
			return (codeList.getNames().get(0).getValue());
		}
		return ("undefined");
	}

	@Override
	public String getDescription() {
		if (codeList.getDescriptions().size() > 0) {
			return (codeList.getDescriptions().get(0).getValue());
		}
		return ("undefined");
	}

	@Override
	public String getValidFrom() {
		if (codeList.getValidFrom() != null)
			return (codeList.getValidFrom());
		return ("undefined");
	}

	@Override
	public String getValidTo() {
		if (codeList.getValidTo() != null)
			return (codeList.getValidTo());
		return ("undefined");
	}

	@Override
	public String getVersion() {
		if (codeList.getVersion() != null)
			return (codeList.getVersion());
		return ("0");
	}

	@Override
	public boolean isFinal() {
		if (codeList.getIsFinal() == null)
			return (false);
		return (codeList.getIsFinal());
	}

	@Override
	protected List<FieldDefinition> retrieveFieldsDefinition() {

		List<FieldDefinition> fieldsDefinition = new ArrayList<FieldDefinition>();

		// The first code list reference supplies the parent column name and the second supplies
		// the child's, and each alias is also stored in its column's reference.
		parentColumn = codeList.getCodelistReves().get(0).getAlias();
		childColumn = codeList.getCodelistReves().get(1).getAlias();
		// Two references with one alias keep the default names, so parent and child stay two columns.
		if (parentColumn.equals(childColumn)) {
			parentColumn = "hlparent_code";
			childColumn = "hlchild_code";
		}

		// Both columns start at width 1 with no decimals, so the widths are at least 1 even when
		// the hierarchies hold no codes.
		fieldsDefinition.add(new FieldDefinition(parentColumn, new int[] { 1, 0 }, new ColumnReference(
				TableField.ColumnType.HLParentCode, codeList.getCodelistReves().get(0).getAlias())));

		fieldsDefinition.add(new FieldDefinition(childColumn, new int[] { 1, 0 }, new ColumnReference(
				TableField.ColumnType.HLChildCode, codeList.getCodelistReves().get(1).getAlias())));

		for (HierarchyType hyType : codeList.getHierarchies()) {

			for (CodeRefType codeRef : hyType.getCodeReves()) {

				// Top-level code refs size the parent column and only their direct children size
				// the child column, so deeper nesting is not visited.
				FieldDefinition parentDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(
						(parentColumn))));

				if (codeRef.getCodeID().length() > parentDef.getLength()[0]) {
					parentDef.setLength(new int[] { codeRef.getCodeID().length(), parentDef.getLength()[1] });
				}
				if (ImportUtil.getAfterDotLength(codeRef.getCodeID()) > parentDef.getLength()[1]) {
					parentDef.setLength(new int[] { parentDef.getLength()[0], ImportUtil.getAfterDotLength(codeRef.getCodeID()) });
				}

				FieldDefinition childDef = fieldsDefinition.get(fieldsDefinition.indexOf(new FieldDefinition(
						(childColumn))));

				for (CodeRefType subCodeRef : codeRef.getCodeReves()) {

					if (subCodeRef.getCodeID().length() > childDef.getLength()[0]) {
						childDef.setLength(new int[] { subCodeRef.getCodeID().length(), childDef.getLength()[1] });
					}
					if (ImportUtil.getAfterDotLength(subCodeRef.getCodeID()) > childDef.getLength()[1]) {
						childDef.setLength(new int[] { childDef.getLength()[0],
								ImportUtil.getAfterDotLength(subCodeRef.getCodeID()) });
					}
					// This counts one line per child ref, so a parent with no children adds
					// nothing to the count and gets no row in process.
					totalLine++;
				}
			}
		}

		return fieldsDefinition;
	}

	@Override
	public void process(SimpleTable table, ProgresChangedEvent event) throws Exception {

		Insert insertQuery = (Insert) DBSession.getImplementation(Insert.class);
		insertQuery.setTable(table);

		DBSession session = DBSession.connect();
		session.disableAutoCommit();

		try {
			for (HierarchyType hyType : codeList.getHierarchies()) {

				// One array per hierarchy is reused for every row in it. Each insert overwrites
				// both the parent slot and the child slot, and those are the only value columns,
				// so no value carries over from an earlier row.
				String[] line = new String[fieldsDefinition.size() + 1];
				Arrays.fill(line, null);
				line[0] = "DEFAULT";

				for (CodeRefType codeRef : hyType.getCodeReves()) {

					line[fieldsDefinition.indexOf(new FieldDefinition(parentColumn)) + 1] = codeRef.getCodeID();

					for (CodeRefType subCodeRef : codeRef.getCodeReves()) {

						line[fieldsDefinition.indexOf(new FieldDefinition(childColumn)) + 1] = subCodeRef.getCodeID();
						// The insert runs once per child and pairs it with the parent set in the
						// enclosing loop.
						insertQuery.setInsertValues((Object[]) line);
						insertQuery.execute(session);

						progress++;
						event.onProgresChanged(progress);

					}
				}
			}
			// The commit runs once, after all hierarchies. If any insert throws, the commit is
			// skipped and the finally block only releases the session.
			session.commit();
		} finally {
			if (session != null)
				session.release();
		}
	}

}
