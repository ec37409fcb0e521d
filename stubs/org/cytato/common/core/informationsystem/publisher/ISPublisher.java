// Stand-in for the information-system publisher (org.cytato.common.core.informationsystem.publisher):
// writes resources into the registry directory (see Registry) and removes them.
package org.cytato.common.core.informationsystem.publisher;

import java.io.File;

import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;

public class ISPublisher {

	private static final CYTATOLog logger = new CYTATOLog(ISPublisher.class);

	/** Publishes (or republishes) a resource in the given scopes besides those it already has. */
	public void registerResource(CYTATOResource resource, CYTATOScope... scopes) throws ISException {
		for (CYTATOScope s : scopes)
			resource.addScope(s);
		try {
			File f = Registry.write(resource);
			logger.info("published " + resource + " in " + resource.getScopes().keySet() + " as " + f);
		} catch (Exception e) {
			throw new ISException("cannot publish " + resource, e);
		}
	}

	/** Removes a resource from the registry. */
	public void removeResource(String id) {
		if (Registry.delete(id))
			logger.info("removed resource " + id + " from the registry");
	}
}
