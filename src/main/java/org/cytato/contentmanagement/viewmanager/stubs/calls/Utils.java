/*
 * Converts between JAXB model classes and Axis stub classes by way of XML text. toStub marshals
 * with JAXB and deserializes with the Globus ObjectDeserializer, and toObject does the reverse
 * under a given QName. Both use one JAXBContext built when the class loads.
 */
package org.cytato.contentmanagement.viewmanager.stubs.calls;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;

import org.cytato.contentmanagement.viewmanager.stubs.model.View;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.xml.sax.InputSource;

public class Utils {

	private static JAXBContext context;
	static {
		try {
			 // Only FactoryParameters, model View and the types they reach are known to the
			 // context, and a failure here stops the class from loading.
			 context = JAXBContext.newInstance(FactoryParameters.class, View.class);
		}catch(Exception e) {
			throw new RuntimeException("could not initialise JAXB context",e);
		}
	}

	public static <T> T toStub(Object object, Class<T> clazz, boolean ...print) throws Exception {

		StringWriter w = new StringWriter();
        context.createMarshaller().marshal(object, w);
    	// An optional first flag prints the intermediate XML to standard output, and any further
    	// flags are ignored.
    	if (print.length>0 && print[0]) System.out.println(w.toString());
        Object stub = ObjectDeserializer.deserialize(new InputSource(new StringReader(w.toString())),clazz);
        return clazz.cast(stub);
	}

	public static <T> T toObject(Object stub, QName name, Class<T> clazz, boolean ...print) throws Exception {

		StringWriter w = new StringWriter();
        ObjectSerializer.serialize(w, stub, name);
    	if (print.length>0 && print[0]) System.out.println(w.toString());
        return clazz.cast(context.createUnmarshaller().unmarshal(new StringReader(w.toString())));
	}

}
