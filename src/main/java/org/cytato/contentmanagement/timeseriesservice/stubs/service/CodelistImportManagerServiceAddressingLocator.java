package org.cytato.contentmanagement.timeseriesservice.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.contentmanagement.timeseriesservice.stubs.CodelistImportManagerPortType;

/**
 * Locator of the CodelistImportManager port type: a port-type object bound to an endpoint reference.
 */
public class CodelistImportManagerServiceAddressingLocator {

	public CodelistImportManagerPortType getCodelistImportManagerPortTypePort(EndpointReferenceType epr) {
		return PortTypeProxy.create(CodelistImportManagerPortType.class, epr);
	}
}
