/*
 * Holds one application-wide viewport and a map of widgets by string key, both in static fields,
 * so any code can register a widget once and look it up later. Registering under a key already in
 * use replaces the earlier widget. Looking up an unknown key returns null, and getViewport returns
 * null until registerViewport has been called.
 */
package org.cytato.portlets.user.tsvisualizer.client.widgets.registry;

import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

import org.cytato.portlets.user.tsvisualizer.client.widgets.core.ViewportWrapper;

/**
 * Widgets by key, for the commands that act on them.
 */
public class WidgetsRegistry {

	private static final Map<String, Widget> widgets = new HashMap<String, Widget>();
	private static ViewportWrapper viewport = null;

	public static final void registerViewport(ViewportWrapper vp) {
		viewport = vp;
	}

	public static final ViewportWrapper getViewport() {
		return viewport;
	}

	public static final void registerWidget(String key, Widget widget) {
		widgets.put(key, widget);
	}

	public static final Widget getWidget(String key) {
		return widgets.get(key);
	}
}
