// Stand-in for the result-set library's record field (gr.uoa.di.madgik.grs.record.field.Field): a named
// value of a record.
package gr.uoa.di.madgik.grs.record.field;

import java.io.Serializable;

public abstract class Field implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	protected Field(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
