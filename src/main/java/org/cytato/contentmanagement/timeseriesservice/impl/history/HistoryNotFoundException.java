/*
 * Checked exception with no fields or message beyond what Exception gives.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.history;

public class HistoryNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
}
