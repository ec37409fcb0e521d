/*
 * Base for importers that describe an SDMX source as a table layout. Subclasses supply metadata
 * getters and a list of field definitions; initialize() turns that list into column definitions
 * plus a map from generated column label to TableField. Call initialize() before reading
 * getTableDefinition() or getFieldsName(); process(), which takes a table and a progress callback,
 * is left to subclasses.
 */
package org.cytato.contentmanagement.codelistmanager.util.opensdmx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cytato.common.dbinterface.ColumnDefinition;
import org.cytato.common.dbinterface.Specification;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.tables.SimpleTable;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.contentmanagement.codelistmanager.entities.TableField;
import org.cytato.contentmanagement.codelistmanager.util.ColumnReference;
import org.cytato.contentmanagement.codelistmanager.util.Constants;
import org.cytato.contentmanagement.codelistmanager.util.ImporterInterface;
import org.cytato.contentmanagement.codelistmanager.util.csv.ProgresChangedEvent;

public abstract class SDMXImport extends ImporterInterface
{
	protected int progress = 0;
	/**
	 * Returned by getTotalLines; this class never assigns it, so it stays 0 unless a subclass
	 * does.
	 */
	protected int totalLine = 0;
	protected List<ColumnDefinition> tableDefinition = new ArrayList<ColumnDefinition>();
	/**
	 * Keys are the generated labels "field0", "field1", …, the same labels used for the non-id
	 * columns in tableDefinition.
	 */
	protected Hashtable<String, TableField> tableFields = new Hashtable<String, TableField>();
	protected List<FieldDefinition> fieldsDefinition;
	
	public abstract String getAgencyId();
	public abstract String getName();
	public abstract String getDescription();
	public abstract String getValidFrom();
	public abstract String getValidTo();
	public abstract String getVersion();
	public abstract boolean isFinal();
	
	public int getTotalLines()
	{
		return totalLine;
	}
	public List<ColumnDefinition> getTableDefinition()
	{
		return tableDefinition;
	}
	public Hashtable<String, TableField> getFieldsName()
	{
		return tableFields;
	}
	
	protected abstract List<FieldDefinition> retrieveFieldsDefinition();

	public abstract void process(SimpleTable table, ProgresChangedEvent callback) throws Exception;
	
	/**
	 * Each call appends to the existing lists, so a second call adds another id column and more
	 * field columns.
	 */
	public void initialize() throws Exception
	{
		fieldsDefinition = retrieveFieldsDefinition();
		// Column objects come from the DBSession implementation lookup, not from a constructor.
		ColumnDefinition colDef = (ColumnDefinition)DBSession.getImplementation(ColumnDefinition.class);
		colDef.setLabel(Constants.ID_LABEL);
		// The first column is always the id: integer of size 8, not null, auto-increment.
		colDef.setType(new Type(Type.Types.INTEGER, new int[] {8}));
		colDef.setSpecification(new Specification[]{Specification.NOT_NULL, Specification.AUTO_INCREMENT});
		tableDefinition.add(colDef);
		int i=0;
		for (FieldDefinition fieldDefinition : fieldsDefinition) {
			colDef = (ColumnDefinition)DBSession.getImplementation(ColumnDefinition.class);
			// Labels follow list position: three definitions give columns id, field0, field1 and
			// field2; the source field name is kept only in the TableField.
			colDef.setLabel("field"+i);
			// Every data column is typed as a string with the definition's length array; a
			// name-only definition contributes {0,0}.
			colDef.setType(new Type(Type.Types.STRING, fieldDefinition.getLength()));
			tableDefinition.add(colDef);
			tableFields.put("field"+i, 
					new TableField("field"+i, fieldDefinition.getFieldname(), fieldDefinition.getType(), Type.Types.STRING, fieldDefinition.getLength()));
			i++;
		}
	}
	
	protected class FieldDefinition
	{
		private String fieldname;
		private int[] length;
		private ColumnReference type;
		
		public FieldDefinition(String fieldname)
		{
			this.fieldname = fieldname;
			// Name-only definitions get length {0,0} and an Undefined column reference.
			this.length = new int[] {0,0};
			this.type = new ColumnReference(TableField.ColumnType.Undefined);
		}
		public FieldDefinition(String fieldname, int[] length, ColumnReference type)
		{
			this.fieldname = fieldname;
			this.length = length;
			this.type = type;
		}
		public String getFieldname() {
			return fieldname;
		}
		public void setFieldname(String fieldname) {
			this.fieldname = fieldname;
		}
		public ColumnReference getType() {
			return type;
		}
		public void setType(ColumnReference type) {
			this.type = type;
		}
		public int[] getLength() {
			return length;
		}
		public void setLength(int[] length) {
			this.length = length;
		}
		private SDMXImport getOuterType() {
			return SDMXImport.this;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The hash mixes in the enclosing importer and the field name but ignores length and
			// type, matching equals.
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((fieldname == null) ? 0 : fieldname.hashCode());
			return result;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			FieldDefinition other = (FieldDefinition) obj;
			// Definitions from different importer instances are unequal even when their names
			// match.
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (fieldname == null) {
				if (other.fieldname != null)
					return false;
			} else if (!fieldname.equals(other.fieldname))
				return false;
			return true;
		}
	}
}
