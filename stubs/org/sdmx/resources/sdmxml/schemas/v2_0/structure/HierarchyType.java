// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
package org.sdmx.resources.sdmxml.schemas.v2_0.structure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class HierarchyType {

	@XmlElement(name = "CodeRef")
	protected List<CodeRefType> codeReves = new ArrayList<CodeRefType>();

	public List<CodeRefType> getCodeReves() {
		return codeReves;
	}
}
