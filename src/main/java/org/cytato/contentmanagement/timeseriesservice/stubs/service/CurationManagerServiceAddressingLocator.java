package org.cytato.contentmanagement.timeseriesservice.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationManagerPortType;

/**
 * Locator of the CurationManager port type: a port-type object bound to an endpoint reference.
 */
public class CurationManagerServiceAddressingLocator {

	public CurationManagerPortType getCurationManagerPortTypePort(EndpointReferenceType epr) {
		return PortTypeProxy.create(CurationManagerPortType.class, epr);
	}
}
