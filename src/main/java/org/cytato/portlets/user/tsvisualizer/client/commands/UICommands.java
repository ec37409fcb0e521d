/*
 * Static helpers the client widgets share: popup dialogs, error logging to the client console, and
 * masking a component while it waits.
 */
package org.cytato.portlets.user.tsvisualizer.client.commands;

import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.google.gwt.core.client.GWT;

import org.gxt.adapters.highcharts.codegen.utils.ClientConsole;

/**
 * Messages, logging and masks shared by the widgets.
 */
public class UICommands {

	/**
	 * Sends the errors nothing else catches to the log.
	 */
	public static final void onModuleLoad() {
		// Replaces any handler set before, so call it once at startup; later uncaught errors are
		// then logged with the message "Uncaught".
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler() {
			@Override
			public void onUncaughtException(Throwable e) {
				log("Uncaught", e);
			}
		});
	}

	public static final void showPopup(String title, String message) {
		popup(title, message).show();
	}

	/**
	 * A popup marked as a warning.
	 */
	public static final void showAlert(String title, String message) {
		Dialog dlg = popup(title, message);
		// The same dialog as showPopup, with one more style name that page styles can match.
		dlg.addStyleName("x-alert");
		dlg.show();
	}

	private static Dialog popup(String title, String message) {
		Dialog dlg = new Dialog();
		dlg.setHeading(title);
		// The message is added as HTML, so any markup in it is rendered; PlgShowState uses this
		// for its bold labels.
		dlg.add(new Html(message));
		return dlg;
	}

	public static final void log(Exception e) {
		log("Error", e);
	}

	public static final void log(String message, Throwable e) {
		ClientConsole.err(message, e);
	}

	public static final void mask(String message, Component component) {
		component.mask(message);
	}

	public static final void unmask(Component component) {
		component.unmask();
	}
}
