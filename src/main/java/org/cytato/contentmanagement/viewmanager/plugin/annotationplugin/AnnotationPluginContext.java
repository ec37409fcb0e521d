/*
 * Plugin context for the annotation plugin; each getDelegate call builds a fresh Delegate, so
 * callers never share one instance.
 */
package org.cytato.contentmanagement.viewmanager.plugin.annotationplugin;

import org.cytato.contentmanagement.viewmanager.plugin.PluginContext;
import org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate;

public class AnnotationPluginContext extends PluginContext {

	@Override
	public ViewDelegate getDelegate() {
		return new Delegate();
	}

}
