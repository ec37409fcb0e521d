/*
 * Abstract plugin context whose subclasses must supply the ViewDelegate that PluginManager checks
 * when it validates a plugin.
 */
package org.cytato.contentmanagement.viewmanager.plugin;

import org.cytato.common.core.plugins.CYTATOPluginContext;
import org.cytato.contentmanagement.viewmanager.plugin.delegate.ViewDelegate;

public abstract class PluginContext extends CYTATOPluginContext {

	public abstract ViewDelegate getDelegate();
	
}
