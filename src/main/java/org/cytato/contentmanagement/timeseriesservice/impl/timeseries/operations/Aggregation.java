package org.cytato.contentmanagement.timeseriesservice.impl.timeseries.operations;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.common.dbinterface.Order;
import org.cytato.common.dbinterface.attributes.AggregatedAttribute;
import org.cytato.common.dbinterface.attributes.AggregationFunctions;
import org.cytato.common.dbinterface.attributes.AssignedAttribute;
import org.cytato.common.dbinterface.attributes.Attribute;
import org.cytato.common.dbinterface.attributes.SimpleAttribute;
import org.cytato.common.dbinterface.pool.DBSession;
import org.cytato.common.dbinterface.queries.Select;
import org.cytato.common.dbinterface.tables.Table;
import org.cytato.contentmanagement.timeseriesservice.impl.history.TSHistoryItem;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.AggregationFunction;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.ColumnDefinition;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.DataType;
import org.cytato.contentmanagement.timeseriesservice.stubs.types.OperationType;

/**
 * Aggregates a column by a function, grouped by another column: the result has the group column
 * (with its dimension id column, if any) and the aggregated column under its own id.
 */
public class Aggregation extends Operation {

	private static final long serialVersionUID = 1L;
	private static CYTATOLog logger = new CYTATOLog(Aggregation.class);
	private AggregationFunction function;
	private String fieldId;
	private String groupByFieldId;

	public Aggregation() throws Exception {
		type = OperationType.Aggregation;
		viewName = "a"+uuidGen.nextUUID().replaceAll("-","");
	}

	@Override
	public void initialize(String previousTable, ColumnDefinition[] previousDefinition, DBSession session) throws Exception {
		logger.trace("aggregating "+fieldId+" by "+groupByFieldId+" with "+function);
		ColumnDefinition groupDefinition = getColumnDefinitionReference(groupByFieldId, previousDefinition);
		ColumnDefinition fieldDefinition = getColumnDefinitionReference(fieldId, previousDefinition);
		if (groupDefinition==null || fieldDefinition==null) throw new Exception("unknown field "+(groupDefinition==null?groupByFieldId:fieldId));
		List<SimpleAttribute> groups = new ArrayList<SimpleAttribute>();
		groups.add(new SimpleAttribute(groupByFieldId));
		if (groupDefinition.getDimensionId()!=null && !groupDefinition.getDimensionId().isEmpty())
			groups.add(new SimpleAttribute(groupDefinition.getDimensionId()));
		List<Attribute> attributes = new ArrayList<Attribute>(groups);
		attributes.add(new AssignedAttribute(new SimpleAttribute(fieldId), new AggregatedAttribute(fieldId, AggregationFunctions.valueOf(function.getValue()))));

		Select select = (Select) DBSession.getImplementation(Select.class);
		select.setAttributes(attributes.toArray(new Attribute[0]));
		select.setTables(new Table[]{new Table(previousTable)});
		select.setGroups(groups.toArray(new SimpleAttribute[0]));
		select.setOrders(new Order[]{new Order(Order.OrderType.ASC, new SimpleAttribute(groupByFieldId))});
		createTable(select, session, true);

		// the aggregated column keeps its definition; an average or a count changes its type
		ColumnDefinition aggregated = new ColumnDefinition(fieldDefinition.getColumnType(), fieldDefinition.getDimension(),
				fieldDefinition.getDimensionId(), fieldId, fieldDefinition.getKey(), fieldDefinition.getLabel(),
				function==AggregationFunction.AVG ? DataType.Float : function==AggregationFunction.COUNT ? DataType.Integer : fieldDefinition.getValueType());
		setColumnDefinition(new ColumnDefinition[]{groupDefinition, aggregated});
		viewTable.initializeCount();
		setCount(viewTable.getCount());
		setHistoryItem(new TSHistoryItem(select.getExpression(),
				function+" of ["+fieldDefinition.getLabel()+"] by ["+groupDefinition.getLabel()+"]",new Date(),OperationType.Aggregation));
	}

	@Override
	public void setParameters(Object... parameters) throws Exception {
		this.function = (AggregationFunction) parameters[0];
		this.fieldId = (String) parameters[1];
		this.groupByFieldId = (String) parameters[2];
	}
}
