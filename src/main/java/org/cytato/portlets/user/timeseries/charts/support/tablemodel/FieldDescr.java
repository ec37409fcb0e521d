package org.cytato.portlets.user.timeseries.charts.support.tablemodel;

import java.io.Serializable;

import org.cytato.portlets.user.timeseries.charts.support.assertions.Assertion;
import org.cytato.portlets.user.timeseries.charts.support.exceptions.InvalidParameterException;

/**
 * A table column: its name in the table (raw name), the label shown for it (alias, the raw name
 * when not given) and, when known, its type.
 */
public class FieldDescr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alias;
	private String rawName;
	private FieldType type;

	FieldDescr() {
	}

	public FieldDescr(String alias, String rawName, FieldType type) throws InvalidParameterException {
		new Assertion<InvalidParameterException>().validate(rawName != null && rawName.trim().length() > 0,
				new InvalidParameterException("A field needs a name"));
		this.rawName = rawName;
		this.alias = alias != null ? alias : rawName;
		this.type = type;
	}

	public FieldDescr(String alias, String rawName) throws InvalidParameterException {
		this(alias, rawName, null);
	}

	public FieldDescr(String rawName) throws InvalidParameterException {
		this(null, rawName, null);
	}

	public String getRawName() {
		return rawName;
	}

	public String getAlias() {
		return alias;
	}

	public FieldType getType() {
		return type;
	}
}
