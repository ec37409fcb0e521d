/*
 * Handles change notifications for one scope. Each event's resource is cast to a generic resource
 * and handed, with the scope fixed at construction, to the service context, which parses and saves
 * the configuration. A failure is logged as a warning and is not passed back to the notifier.
 */
package org.cytato.contentmanagement.timeseriesservice.impl.utils;

import org.cytato.common.core.informationsystem.notifier.ISNotifier;
import org.cytato.common.core.resources.CYTATOGenericResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.timeseriesservice.impl.context.ServiceContext;

/**
 * Reloads the configuration of its scope when the TimeSeriesServiceSetup resource changes.
 */
public class ConfigurationConsumer extends ISNotifier.BaseNotificationConsumer {

	private static CYTATOLog logger = new CYTATOLog(ConfigurationConsumer.class);

	/**
	 * Set once by the constructor and passed with every notification, so one consumer serves
	 * exactly one scope.
	 */
	private CYTATOScope scope;

	public ConfigurationConsumer(CYTATOScope scope) {
		this.scope = scope;
	}

	@Override
	protected void onNotificationReceived(ISNotifier.NotificationEvent event) {
		try {
			ServiceContext.getContext().parseAndSaveConfiguration((CYTATOGenericResource) event.getResource(), scope);
		} catch (Exception e) {
			logger.warn("error reading the changed configuration of " + scope, e);
		}
	}
}
