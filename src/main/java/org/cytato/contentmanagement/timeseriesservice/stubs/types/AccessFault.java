package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import org.cytato.common.core.faults.CYTATOFault;

/**
 * The caller may not access the item.
 */
public class AccessFault extends CYTATOFault {

	private static final long serialVersionUID = 1L;
}
