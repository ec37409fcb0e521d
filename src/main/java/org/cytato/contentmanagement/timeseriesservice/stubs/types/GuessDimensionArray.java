/*
 * Serializable wrapper around an array of GuessDimension results; the array is kept as given, so
 * its order is whatever the producer chose, and it is null until set.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A list of guessed code lists.
 */
public class GuessDimensionArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private GuessDimension[] guessDimension;

	public GuessDimensionArray() {
	}

	public GuessDimensionArray(GuessDimension[] guessDimension) {
		this.guessDimension = guessDimension;
	}

	public GuessDimension[] getGuessDimension() {
		return guessDimension;
	}

	public void setGuessDimension(GuessDimension[] guessDimension) {
		this.guessDimension = guessDimension;
	}
}
