/*
 * A finishing action that, when its stream finishes, deletes the binary content at one fixed
 * location through the content manager, using the given storage hints.
 */
package org.cytato.contentmanagement.baselayer.streamutils;

import java.io.IOException;

import org.cytato.contentmanagement.baselayer.RawContentLocation;
import org.cytato.contentmanagement.baselayer.RawFileContentManager;
import org.cytato.contentmanagement.baselayer.exceptions.BaseLayerException;
import org.cytato.contentmanagement.layerindependent.descriptions.BasicStorageHints;

public class DeleteContentAction implements FinishingAction {
	private final RawFileContentManager MANAGER;
	private final RawContentLocation LOCATION;
	private final BasicStorageHints HINTS;
	private final boolean DELETE_EVEN_IF_STREAM_UNREAD;

	public DeleteContentAction(RawFileContentManager manager,
			RawContentLocation locationToDelete, BasicStorageHints hints,
			boolean deleteIfStreamUnread) {
		super();
		this.MANAGER = manager;
		this.LOCATION = locationToDelete;
		this.HINTS = hints;
		this.DELETE_EVEN_IF_STREAM_UNREAD = deleteIfStreamUnread;
	}

	public void finish(FinishingActionStream fas) throws IOException {
		// When the flag is false, a stream that counted no bytes leaves the content in place. For
		// example, a count of 0 returns here, while a count of 1 goes on to delete.
		if (!DELETE_EVEN_IF_STREAM_UNREAD && fas.getCount() == 0)
			return;
		try {
			MANAGER.deleteBinaryContent(LOCATION, HINTS);
		} catch (BaseLayerException ble) {
			// The manager's failure is rethrown as an IOException to fit the finish signature, and
			// only its message is carried over.
			throw new IOException(ble.getMessage());
		}
	}

}
