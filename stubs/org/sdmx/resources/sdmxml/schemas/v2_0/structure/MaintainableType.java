// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
package org.sdmx.resources.sdmxml.schemas.v2_0.structure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.sdmx.resources.sdmxml.schemas.v2_0.common.TextType;

/** Names, descriptions and the maintenance attributes that code lists and hierarchical code lists share. */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class MaintainableType {

	@XmlElement(name = "Name")
	protected List<TextType> names = new ArrayList<TextType>();
	@XmlElement(name = "Description")
	protected List<TextType> descriptions = new ArrayList<TextType>();
	@XmlAttribute
	protected String agencyID;
	@XmlAttribute
	protected String version;
	@XmlAttribute
	protected Boolean isFinal;
	@XmlAttribute
	protected String validFrom;
	@XmlAttribute
	protected String validTo;

	public List<TextType> getNames() {
		return names;
	}

	public List<TextType> getDescriptions() {
		return descriptions;
	}

	public String getAgencyID() {
		return agencyID;
	}

	public String getVersion() {
		return version;
	}

	public Boolean getIsFinal() {
		return isFinal;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public String getValidTo() {
		return validTo;
	}
}
