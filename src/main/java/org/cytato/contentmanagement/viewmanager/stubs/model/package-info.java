/**
 * Puts the package's JAXB-mapped elements in one XML namespace, with element names
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://cytato-system.org/namespaces/contentmanagement/viewmanager", elementFormDefault = XmlNsForm.QUALIFIED)
package org.cytato.contentmanagement.viewmanager.stubs.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
