package org.cytato.contentmanagement.contentmanager.smsplugin.util;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.contentmanagement.contentmanager.smsplugin.types.SMSCreateParameters;
import org.cytato.contentmanagement.contentmanager.smsplugin.types.SMSWrapCollection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConversionUtil {

    private static JAXBContext context;

    private static DocumentBuilder builder;

    /**
     * A payload subclass missing from this array cannot be handled by toElement or fromElement,
     * because the context is built only from these classes.
     */
    private static Class<?>[] payloadTypes = { SMSWrapCollection.class };

    /**
     * Built on first use and then cached. Synchronized so that concurrent first calls create a
     * single context.
     */
    private synchronized static JAXBContext getJAXBContext() throws Exception {
        if (context == null) {
            context = JAXBContext.newInstance(payloadTypes);
        }
        return context;
    }

    /**
     * Cached like the JAXB context. Every toElement call uses this builder to create its empty
     * document.
     */
    private synchronized static DocumentBuilder getBuilder() throws Exception {
        if (builder == null) {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        }
        return builder;
    }

    /**
     * Converts an SMSCreateParameters-derived object into an XML element.
     * 
     * @param o the object to convert.
     * @return the XML element.
     * @throws Exception if the conversion fails.
     */
    public static Element toElement(SMSCreateParameters o) throws Exception {
        Document d = getBuilder().newDocument();
        // Marshalling into an empty DOM document makes the payload's root element the document
        // element returned below.
        getJAXBContext().createMarshaller().marshal(o, d);
        return d.getDocumentElement();
    }

    /**
     * Converts an XML element into an SMSCreateParameters-derived object.
     * 
     * @param <T> the actual type.
     * @param e the XML element.
     * @param type the class.
     * @return the SMSCreateParameters-derived object.
     * @throws Exception if the conversion fails.
     */
    public static <T extends SMSCreateParameters> T fromElement(Element e, Class<T> type) throws Exception {
        // If the element unmarshals to a type other than the requested one, type.cast throws
        // ClassCastException.
        return type.cast(getJAXBContext().createUnmarshaller().unmarshal(e));
    }

}
