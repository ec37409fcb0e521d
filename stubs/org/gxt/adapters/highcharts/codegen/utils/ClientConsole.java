// Stand-in for the GXT chart adapter's client console: errors to the browser console.
package org.gxt.adapters.highcharts.codegen.utils;

public class ClientConsole {

	public static void err(String message, Throwable cause) {
		error(message + ": " + cause);
	}

	private static native void error(String text) /*-{
		$wnd.console.error(text);
	}-*/;
}
