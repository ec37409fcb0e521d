// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
package org.sdmx.resources.sdmxml.schemas.v2_0.structure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

import org.sdmx.resources.sdmxml.schemas.v2_0.common.AnnotationsType;
import org.sdmx.resources.sdmxml.schemas.v2_0.common.TextType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CodeType {

	@XmlElement(name = "Description")
	protected List<TextType> descriptions = new ArrayList<TextType>();
	@XmlElement(name = "Annotations")
	protected AnnotationsType annotations;
	@XmlAttribute
	protected String value;
	@XmlAttribute
	protected String parentCode;

	public List<TextType> getDescriptions() {
		return descriptions;
	}

	public AnnotationsType getAnnotations() {
		return annotations;
	}

	public String getValue() {
		return value;
	}

	public String getParentCode() {
		return parentCode;
	}
}
