package org.cytato.contentmanagement.timeseriesservice.impl.exceptions;

import org.cytato.common.core.faults.CYTATOFault;

/**
 * Extends CYTATOFault rather than Exception. RuleEditor throws it for each unsupported edit.
 */
public class OperationNotSupportedException extends CYTATOFault{

	private static final long serialVersionUID = 2893485911344424674L;

}
