/*
 * Builds an ImportFactoryPortType for a given endpoint reference by handing the interface class
 * and the reference to PortTypeProxy.create; nothing is kept between calls.
 */
package org.cytato.contentmanagement.timeseriesservice.stubs.service;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.cytato.common.core.container.PortTypeProxy;
import org.cytato.contentmanagement.timeseriesservice.stubs.ImportFactoryPortType;

public class ImportFactoryServiceAddressingLocator {

	public ImportFactoryPortType getImportFactoryPortTypePort(EndpointReferenceType epr) {
		return PortTypeProxy.create(ImportFactoryPortType.class, epr);
	}
}
