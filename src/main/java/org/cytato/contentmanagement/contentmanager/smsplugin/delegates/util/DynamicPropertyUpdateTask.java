package org.cytato.contentmanagement.contentmanager.smsplugin.delegates.util;

import java.util.TimerTask;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.smsplugin.delegates.SMSCollection;
import org.cytato.contentmanagement.storagelayer.storagemanagementservice.stubs.CYTATOUnrecoverableObjectNotFoundFault;

/**
 * <p>
 * The periodic thread that update dynamic properties for a collection
 * </p>
 * 
 * 
 */

public class DynamicPropertyUpdateTask extends TimerTask {
	
	protected CYTATOLog logger = new CYTATOLog(DynamicPropertyUpdateTask.class);
	
	protected SMSCollection collection;

	/**
	 * periodic thread for updating metadata
	 * @param collection the collection for which metadata should be updated
	 */
	public DynamicPropertyUpdateTask(SMSCollection collection) {
		this.collection = collection;
	}

	/**
	 * updates the dynamic properties of the collection
	 */
	public void run() {
		// Any failure other than object-not-found is only logged; the task stays scheduled and
		// runs again on the next timer tick.
		try {
			logger.trace("Updating dynamic properties for collection " + collection.getID());
			collection.updateDynamicProperties();
			logger.trace("Dynamic properties for collection " + collection.getID() + " updated.");
		}
		catch(CYTATOUnrecoverableObjectNotFoundFault e) {
			// Object-not-found is treated as permanent: the collection is told it was deleted and
			// the task cancels itself so the timer stops running it.
			logger.error(collection.getID() + " no longer exists, notifying removal and stopping update thread for it");
			collection.notifyDeletion();
			this.cancel();
		}
		catch (Exception e) {
			logger
					.error("An error occurred updating dynamic properties for collection "
							+ collection.getID(), e);
		}
	}

}
