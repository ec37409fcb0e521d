/*
 * Checked exception that RuleEditor.replaceValue throws when a new value fails the rules.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.exceptions;

public class InvalidValueException extends Exception {

	private static final long serialVersionUID = -7198860787915729565L;

}
