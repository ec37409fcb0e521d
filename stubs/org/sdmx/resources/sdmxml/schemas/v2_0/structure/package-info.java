// Stand-in for the SDMX-ML 2.0 JAXB beans (generated from the SDMX-ML 2.0 schemas): binds the elements of a
// structure file that the code-list importers read.
@XmlSchema(namespace = "http://www.SDMX.org/resources/SDMXML/schemas/v2_0/structure", elementFormDefault = XmlNsForm.QUALIFIED)
package org.sdmx.resources.sdmxml.schemas.v2_0.structure;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
