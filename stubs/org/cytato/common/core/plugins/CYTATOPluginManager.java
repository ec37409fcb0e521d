// Stand-in for the framework's plugin manager (org.cytato.common.core.plugins.CYTATOPluginManager): checks a
// plugin's main class against the manager's main type and creates the plugin context.
package org.cytato.common.core.plugins;

public abstract class CYTATOPluginManager<T extends CYTATOPluginContext> {

	protected abstract Class<T> getMainClass();

	/** Creates the plugin's context; throws when the class is not a concrete subtype of the main class. */
	public T validateMainClass(Class<?> contextClass) throws Exception {
		if (contextClass == null || !getMainClass().isAssignableFrom(contextClass))
			throw new Exception(contextClass + " is not a " + getMainClass().getName());
		if (java.lang.reflect.Modifier.isAbstract(contextClass.getModifiers()))
			throw new Exception(contextClass.getName() + " is abstract");
		return getMainClass().cast(contextClass.getDeclaredConstructor().newInstance());
	}
}
