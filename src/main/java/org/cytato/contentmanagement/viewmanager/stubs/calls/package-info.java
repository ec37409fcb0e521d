/**
 * Puts this package's JAXB classes in the view manager namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://cytato-system.org/namespaces/contentmanagement/viewmanager", elementFormDefault = XmlNsForm.QUALIFIED)
package org.cytato.contentmanagement.viewmanager.stubs.calls;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
