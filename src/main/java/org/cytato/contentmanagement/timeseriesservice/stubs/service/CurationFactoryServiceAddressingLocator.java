package org.cytato.contentmanagement.timeseriesservice.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.contentmanagement.timeseriesservice.stubs.CurationFactoryPortType;

/**
 * Locator of the CurationFactory port type: a port-type object bound to an endpoint reference.
 */
public class CurationFactoryServiceAddressingLocator {

	public CurationFactoryPortType getCurationFactoryPortTypePort(EndpointReferenceType epr) {
		return PortTypeProxy.create(CurationFactoryPortType.class, epr);
	}
}
