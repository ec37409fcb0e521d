/*
 * Supplies the factsheet plugin's create-payload template and its factory, and converts
 * FactsheetCreateParameters to and from DOM elements through JAXB. A JAXBContext and a
 * DocumentBuilder are created lazily on first use and then reused by every caller. The constructor
 * marshals one parameter template into a static list that getCreatePayloads hands out.
 * FactsheetFactory calls fromElement to read submitted parameters back into objects.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.contexts;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.core.utils.logging.CYTATOLog;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates.FactsheetFactory;
import org.cytato.contentmanagement.contentmanager.factsheetplugin.types.FactsheetCreateParameters;
import org.cytato.contentmanagement.contentmanager.plugin.PluginContext;
import org.cytato.contentmanagement.contentmanager.plugin.delegates.FactoryDelegate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class representing the context surrounding <code>FactsheetPlugin</code>.
 * 
 *
 */
public class FactsheetPluginContext extends PluginContext {

	private static JAXBContext context = null;

	private static FactsheetFactory singleton = new FactsheetFactory();

	private static Class<?>[] payloadTypes = { FactsheetCreateParameters.class };

	/**
	 * Static and shared by every instance: each constructor call appends one more template
	 * element, and getCreatePayloads returns this list itself rather than a copy.
	 */
	private static List<Element> payloads= new ArrayList<Element>();

	private static DocumentBuilder builder = null;

	private CYTATOLog logger = new CYTATOLog(FactsheetPluginContext.class);

	/**
	 * Synchronized lazy initialisation, so concurrent first callers end up with one shared context
	 * bound only to payloadTypes; JAXB failures propagate to the caller.
	 */
	private static final synchronized JAXBContext getJAXBContext() throws Exception {
		
		if(context==null) context=JAXBContext.newInstance(payloadTypes);
		
		return context;

	}

	/**
	 * Synchronized like getJAXBContext, so the first call creates the single shared builder and
	 * later calls reuse it.
	 */
	private static final synchronized DocumentBuilder getBuilder() throws Exception {
		
		if(builder==null) builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
		
		return builder;

	}
	
	/**
	 * Constructor
	 * 
	 * @throws Exception 
	 */
	public FactsheetPluginContext() throws Exception {
		super();

		try {
						
			// Each string describes one creation parameter as type, optionality, label and
			// default, and only the title XPath is optional. The argument order follows the
			// labels: domain name, content XPath, description, collection name, title XPath.
			FactsheetCreateParameters fsCreate = 
					new FactsheetCreateParameters("type=string;opt=false;label='domain name';default=''", 
							"type=string;opt=false;label='content XPath';default=''", 
							"type=string;opt=false;label='description';default=''", 											
							"type=string;opt=false;label='collection name';default=''", 
							"type=string;opt=true;label='title XPath';default=''");
			
			payloads.add(toElement(fsCreate));
		} catch (final Exception e) {
			// Logs and rethrows, so a failed marshal aborts construction.
			logger.warn("error in FactsheetPlugin", e);
			throw e;
		}
	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Element> getCreatePayloads() {

		return payloads;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FactoryDelegate getFactory() {

		return singleton;
		
	}
	
	/**
	 * Returns <code>Element</code> representation of given parameters.
	 * @param o the parameter object
	 * @return the <code>Element</code>
	 * @throws Exception on marshal errors
	 */
	public static Element toElement(FactsheetCreateParameters o) throws Exception {
		
		// A fresh empty Document per call gives the marshaller somewhere to write; the returned
		// element is that document's root.
		Document d=getBuilder().newDocument();
		
		getJAXBContext().createMarshaller().marshal(o,d);

		return d.getDocumentElement();

	}
	
	public static <T extends FactsheetCreateParameters> T fromElement(Element e,Class<T> type) throws Exception {
		
		// Throws ClassCastException if the unmarshalled object is not an instance of type.
		return type.cast(getJAXBContext().createUnmarshaller().unmarshal(e));
		
	}
	
	public static final String NS="http://cytato-system.org/namespaces/contentmanagement/contentmanager/factsheetplugin";
}
