/*
 * Plugin manager for view-manager plugins: it declares PluginContext as the class plugins must
 * provide, lists the factory and view port-type contexts they attach to, and adds a delegate check
 * on top of the inherited validation.
 */
package org.cytato.contentmanagement.viewmanager.plugin;

import org.cytato.common.core.contexts.CYTATOPortTypeContext;
import org.cytato.common.core.plugins.CYTATOPluginManager;
import org.cytato.contentmanagement.viewmanager.context.FactoryPTContext;
import org.cytato.contentmanagement.viewmanager.context.ViewPTContext;

public class PluginManager extends CYTATOPluginManager<PluginContext> {

	protected Class<PluginContext> getMainClass() {
		return PluginContext.class;
	}
	
	protected CYTATOPortTypeContext[] getPortTypeContexts() {
		return new CYTATOPortTypeContext[]{FactoryPTContext.getContext(),ViewPTContext.getContext()};
	}
	
	@Override
	public PluginContext validateMainClass(Class<?> contextClass) throws Exception {
		PluginContext context = super.validateMainClass(contextClass);
		// A plugin whose context returns a null delegate is rejected here, after the inherited
		// checks have passed.
		if (context.getDelegate()==null)
			throw new Exception("plugin does not return a delegate");
		return context;
	}

}
