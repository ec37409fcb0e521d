package org.cytato.contentmanagement.timeseriesservice.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistManagerPortType;

/**
 * Locator of the CodelistManager port type: a port-type object bound to an endpoint reference.
 */
public class CodelistManagerServiceAddressingLocator {

	public CodelistManagerPortType getCodelistManagerPortTypePort(EndpointReferenceType epr) {
		return PortTypeProxy.create(CodelistManagerPortType.class, epr);
	}
}
