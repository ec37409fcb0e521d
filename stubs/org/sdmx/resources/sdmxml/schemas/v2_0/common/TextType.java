// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
package org.sdmx.resources.sdmxml.schemas.v2_0.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/** A text in a language (xml:lang, English when absent). */
@XmlAccessorType(XmlAccessType.FIELD)
public class TextType {

	@XmlValue
	protected String value;
	@XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace")
	protected String lang;

	public String getValue() {
		return value;
	}

	public String getLang() {
		return lang == null ? "en" : lang;
	}
}
