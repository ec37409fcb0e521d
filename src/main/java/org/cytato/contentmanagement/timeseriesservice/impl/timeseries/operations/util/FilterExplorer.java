/*
 * Turns a filter tree into database condition objects or into readable text. Each node holds
 * either a ComplexCondition, which joins a left and a right subtree with or/and, or a filter. A
 * filter is either complex, holding a list of dimension ids, or simple, holding one value with a
 * number, text or date operator. All four public methods walk the tree the same way, checking the
 * ComplexCondition before the filter, and their leaves share the private resolvers that map
 * operator enums to SQL operator strings. getCondition targets table columns,
 * getConditionUsingValue targets one given value, and the two description builders produce text.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.CastObject;
import org.cytato.common.dbinterface.Condition;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.conditions.ANDCondition;
import org.cytato.common.dbinterface.conditions.ORCondition;
import org.cytato.common.dbinterface.conditions.OperatorCondition;
import org.cytato.common.dbinterface.types.Type;
import org.cytato.common.dbinterface.utils.Utility;
import org.cytato.contentmanagement.codelistmanager.entities.CodeList;
import org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations.Operation;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ComplexCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ComplexFilter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ConditionOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DateOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.FilterCondition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.NumberOperator;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.SimpleFilter;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.TextOperator;

public class FilterExplorer {

	public static CYTATOLog logger = new CYTATOLog(FilterExplorer.class);
	
	/**
	 * Builds a database condition from a filter condition tree.
	 * 
	 * @param condition the filter condition
	 * @param columsDefinition the column definitions the filter refers to
	 * @param tableAlias the alias of the table the attributes belong to
	 * @param fieldId optional field id overriding the one set in the filters
	 * @return the resulting condition
	 */
	public static Condition getCondition(FilterCondition condition, ColumnDefinition[] columsDefinition, String tableAlias, String ...fieldId) throws Exception  {
		logger.debug("geting conditions");
		// Only the first vararg is used; it is passed to every recursive call, so a single
		// override redirects all leaves of the subtree to the same field.
		String fieldToSet = (fieldId!=null && fieldId.length>0) ? fieldId[0] :null;
		logger.trace("field to set is "+fieldToSet);
		logger.trace("condition is null?"+(condition==null));
		// The ComplexCondition is tested first, so a node that also carries a filter is handled as
		// a combination and its filter is ignored.
		if (condition.getCondition()!=null){
			ComplexCondition complCond = condition.getCondition();
			// Only the or operator produces an ORCondition; any other operator value falls through
			// to AND.
			if (complCond.getOperator()== ConditionOperator.or){
				return new ORCondition(new Condition[]{getCondition(complCond.getLeftCondition(),columsDefinition,tableAlias,fieldToSet),getCondition(complCond.getRightCondition(),columsDefinition,tableAlias,fieldToSet)});
			}
			logger.debug("leftOperand is null?"+(complCond.getLeftCondition()==null));
			logger.debug("rightOperand is null?"+(complCond.getRightCondition()==null));
			return new ANDCondition(new Condition[]{getCondition(complCond.getLeftCondition(),columsDefinition,tableAlias,fieldToSet),getCondition(complCond.getRightCondition(),columsDefinition,tableAlias,fieldToSet)});
		}else if (condition.getFilter()!=null){
			if (condition.getFilter().getComplexFilter()!=null){
				logger.trace("is complex filter");
				ComplexFilter complexFilter = condition.getFilter().getComplexFilter();
					// A complex filter needs a column with a dimension: the dimension id selects
					// the code list, and the type of the code list's code column is used to cast
					// each id.
					ColumnDefinition columnDef = Operation.getColumnDefinitionReference((fieldToSet==null)? complexFilter.getFieldId():fieldToSet,columsDefinition);
					CodeList relatedCodelist  = CodeList.get(columnDef.getDimension().getId());

					Type codeType = relatedCodelist.getTable().getFieldsMapping().get(relatedCodelist.getCodeColumnId());
					List <OperatorCondition<Attribute, CastObject>> operators = new ArrayList<OperatorCondition<Attribute,CastObject>>();
					logger.debug("dimensionIdAray is null?"+(complexFilter.getDimensionIdsvalueArray()==null));
					for (String id : complexFilter.getDimensionIdsvalueArray()){
						logger.trace("value type is "+codeType.getType());
						CastObject cast = Utility.getCast(id,codeType);  
						// Each id becomes an equality test on the _id companion column under
						// tableAlias. Example: ids [a, b] on field2 give field2_id = a OR
						// field2_id = b.
						operators.add(new OperatorCondition(new SimpleAttribute(((fieldToSet==null)? complexFilter.getFieldId():fieldToSet)+"_id",tableAlias),cast,"="));
				
					}
					return new ORCondition(operators.toArray(new Condition[0]));
			}else if (condition.getFilter().getSimpleFilter()!=null){
				logger.trace("is simple filter");
				SimpleFilter simpleFilter = condition.getFilter().getSimpleFilter();

					// The column id used below is taken from this definition, so with an override
					// the condition names the override field.
					ColumnDefinition columnDef = Operation.getColumnDefinitionReference((fieldToSet==null)?simpleFilter.getFieldId():fieldToSet, columsDefinition);
					if (simpleFilter.getOperator().getNumberOperator()!=null){
						String operator = resolveNumberOperator(simpleFilter.getOperator().getNumberOperator());
						
						logger.trace("the value type is:"+columnDef.getValueType());
						// The column's value type name is upper-cased and looked up in Type.Types;
						// a name with no matching constant makes valueOf throw
						// IllegalArgumentException.
						CastObject cast = Utility.getCast(simpleFilter.getValue(), new Type(Type.Types.valueOf(columnDef.getValueType().getValue().toUpperCase()),new int[0]));

						return new OperatorCondition(new SimpleAttribute(columnDef.getId(),tableAlias),cast,operator);
					}else if (simpleFilter.getOperator().getTextOperator()!=null){
						// Text operators may add % wildcards to the value before it is cast, so
						// the cast receives the pattern rather than the raw text.
						StringOperator stringOperator = resolveStringOperator(simpleFilter.getOperator().getTextOperator(),simpleFilter.getValue());
						
						logger.trace("is columnDef null?"+(columnDef==null));
						logger.trace("type of column is "+columnDef.getValueType().getValue());
						logger.trace("operator is "+stringOperator.getValue());
						CastObject cast = Utility.getCast(stringOperator.getValue(), new Type(Type.Types.valueOf(columnDef.getValueType().getValue().toUpperCase()),new int[0]));
						
						return  new OperatorCondition(new SimpleAttribute(columnDef.getId(),tableAlias),cast,stringOperator.getSqlOperator());
					}else if (simpleFilter.getOperator().getDateOperator()!=null){
						String operator = resolveDateOperator(simpleFilter.getOperator().getDateOperator());
						
						CastObject cast = Utility.getCast(simpleFilter.getValue(), new Type(Type.Types.valueOf(columnDef.getValueType().getValue().toUpperCase()),new int[0]));
						
						return new OperatorCondition(new SimpleAttribute(columnDef.getId(),tableAlias),cast,operator);
					}else {
						// A simple filter with none of the three operator kinds set is rejected.
						throw new Exception("Filter Declaration Error");
					}


			}
		}
		// Reached when the node has neither a ComplexCondition nor a filter, or has a filter with
		// neither kind set.
		throw new Exception("Filter Declaration Error");
	}
	
	
	
	/**
	 * Builds a database condition from a filter condition tree, comparing
	 * the given value instead of a column.
	 * 
	 * @param condition the filter condition
	 * @param value the value the filters are applied to
	 * @return the resulting condition
	 */
	public static Condition getConditionUsingValue(FilterCondition condition, CastObject value) throws Exception  {
		logger.debug("geting conditions");
		// Same tree walk as getCondition, but with no column definitions or override: the left
		// operand of every leaf is the given value itself.
		if (condition.getCondition()!=null){
			ComplexCondition complCond = condition.getCondition();
			if (complCond.getOperator()== ConditionOperator.or){
				return new ORCondition(new Condition[]{getConditionUsingValue(complCond.getLeftCondition(),value),getConditionUsingValue(complCond.getRightCondition(),value)});
			}
			logger.debug("leftOperand is null?"+(complCond.getLeftCondition()==null));
			logger.debug("rightOperand is null?"+(complCond.getRightCondition()==null));
			return new ANDCondition(new Condition[]{getConditionUsingValue(complCond.getLeftCondition(),value),getConditionUsingValue(complCond.getRightCondition(),value)});
		}else if (condition.getFilter()!=null){
			if (condition.getFilter().getComplexFilter()!=null){
				// Complex filters need a column and a code list, neither of which exists here, so
				// this branch throws.
				throw new Exception("complexFilter are not allowed");
			}else if (condition.getFilter().getSimpleFilter()!=null){
				SimpleFilter simpleFilter = condition.getFilter().getSimpleFilter();

					if (simpleFilter.getOperator().getNumberOperator()!=null){
						String operator = resolveNumberOperator(simpleFilter.getOperator().getNumberOperator());
						
						// Filter values are cast to the given value's own type, so both sides of
						// the comparison share that type.
						CastObject cast = Utility.getCast(simpleFilter.getValue(), value.getType());

						return new OperatorCondition(value,cast,operator);
					}else if (simpleFilter.getOperator().getTextOperator()!=null){
						StringOperator stringOperator = resolveStringOperator(simpleFilter.getOperator().getTextOperator(),simpleFilter.getValue());
						
						CastObject cast = Utility.getCast(stringOperator.getValue(), value.getType());
						
						return  new OperatorCondition(value,cast,stringOperator.getSqlOperator());
					}else if (simpleFilter.getOperator().getDateOperator()!=null){
						String operator = resolveDateOperator(simpleFilter.getOperator().getDateOperator());
						
						CastObject cast = Utility.getCast(simpleFilter.getValue(), value.getType());
						
						return new OperatorCondition(value,cast,operator);
					}else {
						throw new Exception("Filter Declaration Error");
					}


			}
		}
		throw new Exception("Filter Declaration Error");
	}
	
	
	
	
	
	
	/**
	 * Builds a readable description of a filter condition tree.
	 * 
	 * @param condition the filter condition
	 * @param columsDefinition the column definitions the filter refers to
	 */
	public static StringBuilder getFilterDescription(FilterCondition condition, 
				ColumnDefinition[] columsDefinition) throws Exception  {
		// Composite nodes join their two sub-descriptions with OR or AND and add no parentheses of
		// their own, so nesting does not show in the text. Example: a Country id filter ANDed with
		// Year GT 2000 gives (Country has as id: [IT, FR]) AND  (Year>2000).
		StringBuilder toReturn = new StringBuilder();
		logger.debug("geting Filter description");
		if (condition.getCondition()!=null){
			ComplexCondition complCond = condition.getCondition();
			 toReturn
			 .append(getFilterDescription(complCond.getLeftCondition(),columsDefinition))
			 .append(complCond.getOperator()== ConditionOperator.or?" OR ":" AND ")
			.append(getFilterDescription(complCond.getRightCondition(),columsDefinition));
		}else if (condition.getFilter()!=null){
			if (condition.getFilter().getComplexFilter()!=null){
				ComplexFilter complexFilter = condition.getFilter().getComplexFilter();
					// Unlike getCondition there is no field override, so the label comes from the
					// field id stored in the filter itself.
					ColumnDefinition columnDefinition = Operation.getColumnDefinitionReference(complexFilter.getFieldId(), columsDefinition);
					toReturn.append("(")
					.append(columnDefinition.getLabel())
					.append(" has as id: ")
					.append(Arrays.toString(complexFilter.getDimensionIdsvalueArray()));
					toReturn.append(")");
			}else if (condition.getFilter().getSimpleFilter()!=null){
				SimpleFilter simpleFilter = condition.getFilter().getSimpleFilter();
					ColumnDefinition columnDefinition = Operation.getColumnDefinitionReference(simpleFilter.getFieldId(), columsDefinition);
					if (simpleFilter.getOperator().getNumberOperator()!=null){
						String operator = resolveNumberOperator(simpleFilter.getOperator().getNumberOperator());
						
						// Simple filters start with a space and add no spacing of their own, so
						// number and date operators sit directly between label and value, as in
						// (Year>=2000), while text operators carry their own spaces.
						return toReturn.append(" (").append(columnDefinition.getLabel())
						.append(operator)
						.append(simpleFilter.getValue())
						.append(")");

					}else if (simpleFilter.getOperator().getTextOperator()!=null){
						// The text shows the SQL form: a CN filter on abc over column Name reads
						// (Name LIKE %abc%).
						StringOperator stringOperator = resolveStringOperator(simpleFilter.getOperator().getTextOperator(),simpleFilter.getValue());
						
						return toReturn.append(" (").append(columnDefinition.getLabel())
						.append(stringOperator.getSqlOperator())
						.append(stringOperator.getValue())
						.append(")");
					}else if (simpleFilter.getOperator().getDateOperator()!=null){
						String operator = resolveDateOperator(simpleFilter.getOperator().getDateOperator());
						return toReturn.append(" (").append(columnDefinition.getLabel())
						.append(operator)
						.append(simpleFilter.getValue())
						.append(")");

					}


			}
		}
		// A simple filter with no operator kind set, or a node with neither part, returns an empty
		// builder here instead of throwing as getCondition does.
		return toReturn;
	}
	
	
	/**
	 * Builds a readable description of a filter condition tree, using
	 * "value" in place of the column labels.
	 * 
	 * @param condition the filter condition
	 */
	public static StringBuilder generateRulesDescription(FilterCondition condition) throws Exception  {
		StringBuilder toReturn = new StringBuilder();
		logger.debug("geting Filter description");
		// Every leaf uses the fixed label value instead of a column label, so no column
		// definitions are needed; otherwise the output matches getFilterDescription, e.g. an LT
		// filter on 10 gives (value<10) with a leading space.
		String label = "value";
		if (condition.getCondition()!=null){
			ComplexCondition complCond = condition.getCondition();
			 toReturn
			 .append(generateRulesDescription(complCond.getLeftCondition()))
			 .append(complCond.getOperator()== ConditionOperator.or?" OR ":" AND ")
			.append(generateRulesDescription(complCond.getRightCondition()));
		}else if (condition.getFilter()!=null){
			if (condition.getFilter().getComplexFilter()!=null){
				ComplexFilter complexFilter = condition.getFilter().getComplexFilter();
					toReturn.append("(")
					.append(label)
					.append(" has as id: ")
					.append(Arrays.toString(complexFilter.getDimensionIdsvalueArray()));
					toReturn.append(")");
			}else if (condition.getFilter().getSimpleFilter()!=null){
				SimpleFilter simpleFilter = condition.getFilter().getSimpleFilter();
					if (simpleFilter.getOperator().getNumberOperator()!=null){
						String operator = resolveNumberOperator(simpleFilter.getOperator().getNumberOperator());
						
						return toReturn.append(" (").append(label)
						.append(operator)
						.append(simpleFilter.getValue())
						.append(")");

					}else if (simpleFilter.getOperator().getTextOperator()!=null){
						StringOperator stringOperator = resolveStringOperator(simpleFilter.getOperator().getTextOperator(),simpleFilter.getValue());
						
						return toReturn.append(" (").append(label)
						.append(stringOperator.getSqlOperator())
						.append(stringOperator.getValue())
						.append(")");
					}else if (simpleFilter.getOperator().getDateOperator()!=null){
						String operator = resolveDateOperator(simpleFilter.getOperator().getDateOperator());
						return toReturn.append(" (").append(label)
						.append(operator)
						.append(simpleFilter.getValue())
						.append(")");

					}


			}
		}
		return toReturn;
	}
	
	
		
	
	/**
	 * Maps a text operator to LIKE or NOT LIKE and adds % wildcards to the value: CN and NCN wrap
	 * it, SW and NSW append one, EW and NEW prepend one, and EQ and NEQ keep the value as given.
	 * Example: SW on ab gives LIKE with ab%. The operators carry surrounding spaces because the
	 * description builders place them directly between label and value.
	 */
	private static StringOperator resolveStringOperator(TextOperator textOp, String originalValue){
		logger.trace("original value is "+originalValue+" textOp is "+textOp.getValue());
		String operator="";
		String value=originalValue;
		if (textOp == TextOperator.EQ){
			operator = " LIKE ";
			
		}else if (textOp == TextOperator.CN){
			operator = " LIKE ";
			value = "%"+value+"%";
			
		}else if (textOp == TextOperator.NCN){
			operator = " NOT LIKE ";
			value = "%"+value+"%";
			
		}else if (textOp == TextOperator.SW){
			operator = " LIKE ";
			value = value+"%";
			
		}else if (textOp == TextOperator.EW){
			operator = " LIKE ";
			value = "%"+value;
			
		}else if (textOp == TextOperator.NEQ){
			operator = " NOT LIKE ";
			
		}else if (textOp == TextOperator.NSW){
			operator = " NOT LIKE ";
			value = value+"%";
			
		}else if (textOp == TextOperator.NEW){
			operator = " NOT LIKE ";
			value = "%"+value;
		}
		return new StringOperator(operator,value);
	}
	
	
	/**
	 * Maps number operators to SQL comparison symbols: EQ, GT, LT, GTEQ and LTEQ give =, >, <, >=
	 * and <=, and NEQ gives !=.
	 */
	private static String resolveNumberOperator(NumberOperator numberOp){
		if (numberOp == NumberOperator.EQ){
			return "=";
		}else if (numberOp == NumberOperator.GT){
			return ">";
		}else if (numberOp == NumberOperator.LT){
			return "<";
		}else if (numberOp == NumberOperator.GTEQ){
			return ">=";
		}else if (numberOp == NumberOperator.LTEQ){
			return "<=";
		}else if (numberOp == NumberOperator.NEQ){
			return "!=";
		}
		return "";
	}
		
	
	/**
	 * AF becomes > and BF becomes <, while EQ and NEQ give = and !=, so dates are compared with
	 * the same symbols as numbers.
	 */
	private static String resolveDateOperator(DateOperator dateOp){
		if (dateOp== DateOperator.AF){
			return ">";
		}else if (dateOp == DateOperator.BF){
			return "<";
		}else if (dateOp == DateOperator.EQ){
			return "=";
		}else if (dateOp == DateOperator.NEQ){
			return "!=";
		}
		return "";
	}
	
	
}
