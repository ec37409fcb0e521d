// Stand-in for the container's node context (org.cytato.common.core.contexts.GHNContext): hands out the
// node's shared implementations of framework services (ISClient, ISNotifier, ISPublisher, ...), one
// instance per class.
package org.cytato.common.core.contexts;

import java.util.HashMap;
import java.util.Map;

public class GHNContext {

	private static final Map<Class<?>, Object> implementations = new HashMap<Class<?>, Object>();

	public static synchronized <T> T getImplementation(Class<T> type) throws Exception {
		Object impl = implementations.get(type);
		if (impl == null) {
			impl = type.getDeclaredConstructor().newInstance();
			implementations.put(type, impl);
		}
		return type.cast(impl);
	}
}
