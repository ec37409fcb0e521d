// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
package org.sdmx.resources.sdmxml.schemas.v2_0.structure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class HierarchicalCodelistType extends MaintainableType {

	@XmlElement(name = "CodelistRef")
	protected List<CodelistRefType> codelistReves = new ArrayList<CodelistRefType>();
	@XmlElement(name = "Hierarchy")
	protected List<HierarchyType> hierarchies = new ArrayList<HierarchyType>();

	public List<CodelistRefType> getCodelistReves() {
		return codelistReves;
	}

	public List<HierarchyType> getHierarchies() {
		return hierarchies;
	}
}
