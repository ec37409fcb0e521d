// Stand-in for the framework's plugin context base (org.cytato.common.core.plugins.CYTATOPluginContext):
// the main class of a plugin, created by a CYTATOPluginManager.
package org.cytato.common.core.plugins;

public abstract class CYTATOPluginContext {
}
