// Stand-in for the view manager's update consumer (org.cytato.contentmanagement.viewmanager.consumer.UpdateConsumer):
// one per scope; keeps the handlers of the views in that scope and runs them when the host learns that
// collections changed.
package org.cytato.contentmanagement.viewmanager.consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.handlers.CYTATOHandler;
import org.cytato.common.core.utils.logging.CYTATOLog;

public class UpdateConsumer {

	private static final CYTATOLog logger = new CYTATOLog(UpdateConsumer.class);

	private static final Map<CYTATOScope, UpdateConsumer> consumers = new HashMap<CYTATOScope, UpdateConsumer>();

	private final List<CYTATOHandler<?>> handlers = new CopyOnWriteArrayList<CYTATOHandler<?>>();

	public static synchronized UpdateConsumer getUpdateConsumer(CYTATOScope scope) {
		UpdateConsumer consumer = consumers.get(scope);
		if (consumer == null)
			consumers.put(scope, consumer = new UpdateConsumer());
		return consumer;
	}

	public void register(CYTATOHandler<?> handler) {
		handlers.add(handler);
	}

	/** Runs every registered handler; a failing handler is logged and the others still run. */
	public void update() {
		for (CYTATOHandler<?> handler : handlers) {
			try {
				handler.run();
			} catch (Exception e) {
				logger.warn("update handler " + handler.getClass().getSimpleName() + " failed", e);
			}
		}
	}
}
