package org.cytato.contentmanagement.contentmanager.stubs.model.constraints;

public class Constraints {

	/** Accepts exactly the given value. */
	public static Constraint is(final String value) {
		return v -> value.equals(v);
	}

}
