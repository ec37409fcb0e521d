/*
 * Timer job that refreshes an OAI collection's summary data. It asks the collection's reader, as a
 * ReadManager, for an UpdatePair, copies the cardinality and last-update time onto the collection,
 * and then persists the collection with store().
 */
package org.cytato.contentmanagement.contentmanager.oaiplugin.tasks;

import java.util.TimerTask;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.oaiplugin.delegates.OAICollection;
import org.cytato.contentmanagement.contentmanager.oaiplugin.delegates.ReadManager;

public class UpdateTask extends TimerTask {
	
	private static CYTATOLog logger = new CYTATOLog(UpdateTask.class);
	OAICollection collection;
	

	public UpdateTask(OAICollection oaiCollection) {
		collection = oaiCollection;
	}
	@Override
	public void run() {
		logger.info("starting update task for collection "+collection.getID());
		try {
			// The reader is cast to ReadManager, so a reader of any other type throws
			// ClassCastException, which the catch below handles.
			UpdatePair pair = ((ReadManager)collection.getReader()).computeUpdate();
			logger.trace("cardinality is "+pair.getCardinality() +" and lastUpdate is "+pair.getLastUpdate());
			collection.setCardinality(pair.getCardinality());
			collection.setLastUpdate(pair.getLastUpdate());
			collection.store();
		} catch (Exception e) {
			// Catching every exception keeps it from reaching the Timer thread, where an uncaught
			// exception would cancel later runs.
			logger.warn("error computing element number and lastUpdate",e);
		}
		logger.info("updates computed correctly for collection "+collection.getID());
	}
	

}
