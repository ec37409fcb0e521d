package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import org.cytato.common.core.faults.CYTATOFault;

/**
 * No item with the given id.
 */
public class ItemNotFoundFault extends CYTATOFault {

	private static final long serialVersionUID = 1L;
}
