package org.cytato.portlets.user.timeseries.charts.support.assertions;

/**
 * Throws the given exception when a condition does not hold.
 */
public class Assertion<E extends Exception> {

	public void validate(boolean condition, E failure) throws E {
		if (!condition) throw failure;
	}
}
