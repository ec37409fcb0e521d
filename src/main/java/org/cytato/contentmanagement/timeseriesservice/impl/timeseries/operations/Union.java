/*
 * Appends the rows of a second time series to the rows of a previous table, producing a view whose
 * columns are renamed field0, field1 and so on. setParameters (or setFieldMappingList) must supply
 * the second resource id and the field mappings before initialize runs, because initialize reads
 * both fields. initialize builds two selects that give each mapped column the same new name on
 * both sides, unions them, and passes the result to createTable. It then stores the column
 * definitions, the row count and a history item. The two static methods check and list which
 * columns of two definition arrays can be paired, by entry type plus either value type or
 * dimension id.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.attributes.AssignedAttribute;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.common.dbinterface.tables.TableFromSubselect;
import org.cytato.contentmanagement.timeseriesservice.impl.history.TSHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.CompatibleColumnsMapping;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.EntryType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FieldMapping;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

public class Union extends Operation{

	
	private static final long serialVersionUID = -8743629616088928149L;
	private static CYTATOLog logger = new CYTATOLog(Union.class);
	/**
	 * Resource id of the time series whose table forms the right side of the union; it is looked
	 * up again for the history title.
	 */
	private String secondResourceId;
	/**
	 * Each mapping pairs a source field of the previous table with a destination field of the
	 * second series, plus the label the result column gets; the array order fixes the new field
	 * numbers.
	 */
	private FieldMapping[] fieldMappingList;
	
	public Union() throws Exception{
		type = OperationType.Union;
		// The view name is the letter u followed by a UUID with its hyphens removed.
		viewName = "u"+uuidGen.nextUUID().replaceAll("-","");
	}

	
	@Override
	public void initialize(String previuosTableName,
			ColumnDefinition[] previousTableDefinition, DBSession session) throws Exception {
		
		logger.trace("initializing union");
		// The two attribute lists must grow in step: the union pairs left and right select columns
		// by position, so every alias added to one list is added to the other at the same index.
		List<Attribute> firstTableAttributes = new LinkedList<Attribute>();
		List<Attribute> secondTableAttributes = new LinkedList<Attribute>();
		List<ColumnDefinition> newColumnDefinition = new LinkedList<ColumnDefinition>();
		int fieldNumber =0;
		for(FieldMapping fieldMapping: fieldMappingList){
			// Example: with three mappings the result columns are field0, field1 and field2,
			// whatever the source and destination fields were called.
			String newFieldId = "field"+fieldNumber;
			String dimensionId = "";
			logger.trace("source field is "+fieldMapping.getSourceField() + ", destination field is "
					+ fieldMapping.getDestinationField()+ ", new field name is"+newFieldId);
			firstTableAttributes.add(new AssignedAttribute(new SimpleAttribute(newFieldId),
					new SimpleAttribute(fieldMapping.getSourceField())));
			secondTableAttributes.add(new AssignedAttribute(new SimpleAttribute(newFieldId),
					new SimpleAttribute(fieldMapping.getDestinationField())));
			
			// The new column copies its entry type, dimension, key and value type from the
			// previous table's column; only the label comes from the mapping, and the second
			// series' column definition is not consulted here.
			ColumnDefinition definition = getColumnDefinitionReference(fieldMapping.getSourceField(), previousTableDefinition);
			// A dimension column also carries a companion column with the _id suffix on each side;
			// for a dimension at mapping index 1 the union gains field1 and field1_id, and the
			// column definition records field1_id as its dimension id.
			if(definition.getColumnType() == EntryType.Dimension){
				dimensionId = newFieldId+"_id";
				firstTableAttributes.add(new AssignedAttribute(new SimpleAttribute(dimensionId),
						new SimpleAttribute(fieldMapping.getSourceField()+"_id")));
				secondTableAttributes.add(new AssignedAttribute(new SimpleAttribute(dimensionId),
						new SimpleAttribute(fieldMapping.getDestinationField()+"_id")));
			}
			
			newColumnDefinition.add(new ColumnDefinition(
					definition.getColumnType(), 
					definition.getDimension(),
					dimensionId,
					newFieldId,
					definition.getKey(),
					fieldMapping.getLabel(),
					definition.getValueType()));
			fieldNumber++;
		}
		
		// Column definitions are stored before the table is built, one per mapping in mapping
		// order; the _id companions get no definitions of their own.
		setColumnDefinition(newColumnDefinition.toArray(new ColumnDefinition[0]));
		
		org.cytato.common.dbinterface.queries.Union unionQuery = (org.cytato.common.dbinterface.queries.Union) 
				DBSession.getImplementation(org.cytato.common.dbinterface.queries.Union.class);

		Select leftQuery = (Select) DBSession.getImplementation(Select.class);
		leftQuery.setAttributes(firstTableAttributes.toArray(new Attribute[0]));
		leftQuery.setTables(new Table[]{new Table(previuosTableName)});

		Select rightQuery = (Select) DBSession.getImplementation(Select.class);
		rightQuery.setAttributes(secondTableAttributes.toArray(new Attribute[0]));
		// The right side reads from the second series' own table, while the left side reads the
		// table name passed in.
		rightQuery.setTables(new Table[]{getTimeSeries(secondResourceId).getTable()});

		unionQuery.setLeftQuery(leftQuery );
		unionQuery.setRightQuery(rightQuery);

		// The union is wrapped as a subselect aliased temp, and an outer select over it is what
		// createTable receives; the same outer select also supplies the SQL text for the history
		// item.
		TableFromSubselect table = new TableFromSubselect("temp", unionQuery);
		
		Select query = (Select) DBSession.getImplementation(Select.class);
		query.setTables(new Table[]{table});
		createTable(query,session,true);
		// The count is read from viewTable after createTable has run, so it covers the rows of
		// both sides.
		viewTable.initializeCount();
		setCount(viewTable.getCount());
		logger.debug("the count for union is "+viewTable.getCount());
		setHistoryItem(new TSHistoryItem(query.getExpression(),
				"Union with ["+getTimeSeries(secondResourceId).getTitle()+"]",new Date(),OperationType.Union));
	}

	@Override
	public void setParameters(Object... parameters) throws Exception {
		// Positional contract: index 0 must be a String and index 1 a FieldMapping array; fewer
		// than two parameters, or other types, make these accesses or casts throw.
		this.secondResourceId = (String) parameters[0];
		this.fieldMappingList = (FieldMapping[]) parameters[1] ;
	}
	
	/**
	 * Returns true when every source column has at least one destination column of the same entry
	 * type that also has an equal value type (Value and Attribute) or an equal dimension id
	 * (Dimension, compared with Objects.equals). Several source columns may match the same
	 * destination column, and an empty source array yields true. Example: source [Value integer,
	 * Dimension d1] against destination [Dimension d1, Value integer] is true; if the destination
	 * value type changes to text, the first source column finds no partner and the method returns
	 * false.
	 */
	public static boolean checkCompatibility(ColumnDefinition[] sourceDefinition, ColumnDefinition[] destinationDefinition){
		
		logger.trace("checking compatibility src size is "+sourceDefinition.length+" and dest size is "+destinationDefinition.length);
		for (ColumnDefinition sourceDef: sourceDefinition){
			boolean isColumncompatible = false;
			for (ColumnDefinition destinationdef : destinationDefinition){
				logger.trace("src def type is "+sourceDef.getColumnType()+ " and dest type is "+destinationdef.getColumnType());
				if (sourceDef.getColumnType()==destinationdef.getColumnType() ){
					logger.trace("src and dest are compatible .. cheching types");
					if ((sourceDef.getColumnType()==EntryType.Value) && (sourceDef.getValueType() == destinationdef.getValueType())){
						
						logger.trace(sourceDef.getId()+","+destinationdef.getId() + " entry type for both is value and src type is "+sourceDef.getValueType().toString()+ " dst type is "+destinationdef.getValueType().toString());
						isColumncompatible=true;
						break;
					}else if ((sourceDef.getColumnType()==EntryType.Attribute) && (sourceDef.getValueType() == destinationdef.getValueType())){
						logger.trace(sourceDef.getId()+","+destinationdef.getId() + " entry type for both is attribute and src type is "+sourceDef.getValueType().toString()+ " dst type is "+destinationdef.getValueType().toString());
						isColumncompatible=true;
						break;
					}else if (sourceDef.getColumnType()==EntryType.Dimension){
						logger.trace(sourceDef.getId()+","+destinationdef.getId() + " entry type for both is dimension and src id is "+sourceDef.getDimension().getId()+ " dst id is "+destinationdef.getDimension().getId());
						if(Objects.equals(sourceDef.getDimension().getId(), destinationdef.getDimension().getId())){
							isColumncompatible=true;
							break;
						}
					}
				}
			}
			logger.trace(sourceDef.getId() + " has a compatibility");
			// The first source column without a match ends the check with false, and later columns
			// are not examined.
			if (!isColumncompatible) return false;
		}
		return true;
		
	}
	
	
	/**
	 * Returns one mapping per source column, in source order, listing every destination column
	 * that passes the same tests as checkCompatibility; a source column with no partner still gets
	 * a mapping, with an empty list.
	 */
	public static CompatibleColumnsMapping[] getCompatibileColumns(ColumnDefinition[] sourceDefinition, ColumnDefinition[] destinationDefinition) throws Exception{
		
		List<CompatibleColumnsMapping> compatibleColumnslist = new ArrayList<CompatibleColumnsMapping>(sourceDefinition.length);
		for (ColumnDefinition sourceDef: sourceDefinition){
			CompatibleColumnsMapping columnMapping = new CompatibleColumnsMapping();
			columnMapping.setSourceColumnDefinition(sourceDef);
			List<ColumnDefinition> columnDefinitionList = new ArrayList<ColumnDefinition>();
			for (ColumnDefinition destinationDef:destinationDefinition){
				if (sourceDef.getColumnType()==destinationDef.getColumnType()){
					
					 if (sourceDef.getColumnType()==EntryType.Value &&
							(sourceDef.getValueType() == destinationDef.getValueType()))
						 columnDefinitionList.add(destinationDef);
					 else if(sourceDef.getColumnType()==EntryType.Attribute && 
							 (sourceDef.getValueType() == destinationDef.getValueType()))
						 columnDefinitionList.add(destinationDef);
						 
					 else if (sourceDef.getColumnType()==EntryType.Dimension && 
							 Objects.equals(sourceDef.getDimension().getId(), destinationDef.getDimension().getId()))
						 columnDefinitionList.add(destinationDef);

				}
			}
			columnMapping.setCompatibleColumnsList(columnDefinitionList.toArray(new ColumnDefinition[0]));
			compatibleColumnslist.add(columnMapping);
		}
		return compatibleColumnslist.toArray(new CompatibleColumnsMapping[0]);
		
		
	}


	public FieldMapping[] getFieldMappingList() {
		return fieldMappingList;
	}


	/**
	 * initialize uses whichever mapping array was set last, either by this setter or by
	 * setParameters.
	 */
	public void setFieldMappingList(FieldMapping[] fieldMappingList) {
		this.fieldMappingList = fieldMappingList;
	}

	
	
	
}
