/*
 * Abstract contract for a source importer: it reports a line count, the column definitions and the
 * field metadata it found, has an initialize step, and writes rows into a given table while
 * reporting progress through a callback.
 */
package org.cytato.contentmanagement.codelistmanager.util;

import java.util.Hashtable;
import java.util.List;

import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.csv.ProgresChangedEvent;

public abstract class ImporterInterface {

	public abstract int getTotalLines();
	
	public abstract List<ColumnDefinition> getTableDefinition();
	
	public abstract Hashtable<String, TableField> getFieldsName();
	
	public abstract void initialize() throws Exception;
	
	public abstract void process(SimpleTable table, ProgresChangedEvent event) throws Exception;
}
