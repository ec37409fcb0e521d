/*
 * Wraps the ErrorPair array that getDistinctErrors returns as one serializable value, kept as the
 * same reference it was given. It is null after the no-argument constructor until setErrorPairs
 * runs.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs;

import java.io.Serializable;

/**
 * A list of distinct errors.
 */
public class ErrorPairArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private ErrorPair[] errorPairs;

	public ErrorPairArray() {
	}

	public ErrorPairArray(ErrorPair[] errorPairs) {
		this.errorPairs = errorPairs;
	}

	public ErrorPair[] getErrorPairs() {
		return errorPairs;
	}

	public void setErrorPairs(ErrorPair[] errorPairs) {
		this.errorPairs = errorPairs;
	}
}
