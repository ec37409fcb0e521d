/*
 * Serializable result of a code-list guess: the code list's id and name plus a float score.
 * Nothing here bounds or ranks the score; a no-arg instance has score 0.0 and null strings.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import java.io.Serializable;

/**
 * A code list guessed for a column, with its score.
 */
public class GuessDimension implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private float score;

	public GuessDimension() {
	}

	public GuessDimension(String id, String name, float score) {
		this.id = id;
		this.name = name;
		this.score = score;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
