// Stand-in for the information system's generic resource (org.cytato.common.core.resources): profile
// SecondaryType, Name, Description and a Body of any XML.
package org.cytato.common.core.resources;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CYTATOGenericResource extends CYTATOResource {

	public CYTATOGenericResource(String id) {
		super(id, "GenericResource");
	}

	CYTATOGenericResource(Document document) {
		super(document);
	}

	public String getSecondaryType() {
		return profileText("SecondaryType");
	}

	public String getName() {
		return profileText("Name");
	}

	public String getDescription() {
		return profileText("Description");
	}

	/** The inner XML text of the profile's Body element ("" when there is none). */
	public String getBody() {
		Element body = child(profile(), "Body", false);
		if (body == null) return "";
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
				t.transform(new DOMSource(n), new StreamResult(w));
			return w.toString().trim();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
