package org.cytato.contentmanagement.timeseriesservice.stubs.types;

import org.cytato.common.core.faults.CYTATOFault;

/**
 * The data sent could not be read.
 */
public class TrasmissionFault extends CYTATOFault {

	private static final long serialVersionUID = 1L;
}
