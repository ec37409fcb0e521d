/*
 * Turns a create-payload element into a single factsheet collection. It unmarshals the parameters,
 * rejects domains that are not listed, and builds a ReadManager for the domain's documents. It
 * then fills the collection's metadata from the parameters and from the domain's identifier count.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.contexts.FactsheetPluginContext;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.restinterface.Util;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.types.FactsheetCreateParameters;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.FactoryDelegate;
import org.w3c.dom.Element;

/**
 * Factory delegate for <code>FactsheetPlugin</code>.
 * 
 *
 */

public class FactsheetFactory extends FactoryDelegate {

	CYTATOLog logger = new CYTATOLog(this.getClass());

	public List<FactsheetCollection> create(Element parameters) throws Exception {

		FactsheetCreateParameters createParameters;
		// Relies on FactsheetPluginContext's JAXB context, so a malformed element fails here
		// before any domain lookup.
		createParameters = FactsheetPluginContext.fromElement(parameters, FactsheetCreateParameters.class);

		//test domain
		if (!Util.getDomainList().contains(createParameters.getDomainName()))
			throw new Exception("the domain doesn't exist");

		// Reader
		ReadManager rm = new ReadManager(createParameters.getDomainName(), 
				createParameters.getContentXpath(), createParameters.getTitleXPath());
		
		// The domain name doubles as the collection ID.
		FactsheetCollection fc = new FactsheetCollection(createParameters.getDomainName(), rm);
		fc.setUser(true);
		fc.setName(createParameters.getCollectionName());
		fc.setCreationTime(Calendar.getInstance());

		//field description
		fc.setDescription(createParameters.getDescription());

		//field cardinality
		int count = Util.getFactsheetsIdentifiersPerDomain(createParameters.getDomainName()).size();
		// Cardinality is the number of factsheet identifiers the domain lists at the moment the
		// collection is created.
		fc.setCardinality(count);

		// Returns an immutable one-element list.
		return Collections.singletonList(fc);

			}

}
