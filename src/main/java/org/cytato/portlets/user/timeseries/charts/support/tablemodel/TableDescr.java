package org.cytato.portlets.user.timeseries.charts.support.tablemodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table by name (the identifier the service knows it by) and alias (the label shown), with its
 * columns in order.
 */
public class TableDescr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String alias;
	private ArrayList<FieldDescr> fields = new ArrayList<FieldDescr>();

	TableDescr() {
	}

	public TableDescr(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public void addFields(FieldDescr[] toAdd) {
		fields.addAll(Arrays.asList(toAdd));
	}

	public List<FieldDescr> getFields() {
		return fields;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}
}
