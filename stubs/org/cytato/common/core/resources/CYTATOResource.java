// Stand-in for the information system's resource base type (org.cytato.common.core.resources): one resource
// of the registry, held as its XML document (<Resource><ID/><Type/><Scopes/><Profile/></Resource>).
package org.cytato.common.core.resources;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.cytato.common.core.scope.CYTATOScope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class CYTATOResource {

	protected final Document document;

	/** A new, empty resource of the given registry type. */
	protected CYTATOResource(String id, String type) {
		try {
			document = newBuilderFactory().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Element root = document.createElement("Resource");
		document.appendChild(root);
		child(root, "ID", true).setTextContent(id);
		child(root, "Type", true).setTextContent(type);
		child(root, "Scopes", true);
		child(root, "Profile", true);
	}

	protected CYTATOResource(Document document) {
		this.document = document;
	}

	/** Parses a registry file into the resource type its Type element names. */
	public static CYTATOResource load(File file) throws Exception {
		Document doc = newBuilderFactory().newDocumentBuilder().parse(file);
		Element root = doc.getDocumentElement();
		if (!"Resource".equals(root.getNodeName()))
			throw new IllegalArgumentException(file + " is not a Resource");
		String type = text(root, "Type");
		if ("RunningInstance".equals(type)) return new CYTATORunningInstance(doc);
		if ("GenericResource".equals(type)) return new CYTATOGenericResource(doc);
		if ("RuntimeResource".equals(type)) return new CYTATORuntimeResource(doc);
		throw new IllegalArgumentException(file + ": unknown resource type " + type);
	}

	static DocumentBuilderFactory newBuilderFactory() {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		try {
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
			// parser without the feature: DOCTYPEs are left to its defaults
		}
		f.setExpandEntityReferences(false);
		return f;
	}

	public Document getDocument() {
		return document;
	}

	public String getID() {
		return text(document.getDocumentElement(), "ID");
	}

	public String getType() {
		return text(document.getDocumentElement(), "Type");
	}

	/** The resource's scopes, keyed by scope path. */
	public Map<String, CYTATOScope> getScopes() {
		Map<String, CYTATOScope> scopes = new LinkedHashMap<String, CYTATOScope>();
		Element s = child(document.getDocumentElement(), "Scopes", false);
		if (s != null)
			for (Element e : children(s, "Scope"))
				scopes.put(e.getTextContent().trim(), CYTATOScope.getScope(e.getTextContent().trim()));
		return scopes;
	}

	public void addScope(CYTATOScope scope) {
		if (getScopes().containsKey(scope.toString())) return;
		Element s = child(document.getDocumentElement(), "Scopes", true);
		s.appendChild(document.createElement("Scope")).setTextContent(scope.toString());
	}

	public boolean inScope(CYTATOScope scope) {
		return getScopes().containsKey(scope.toString());
	}

	protected Element profile() {
		return child(document.getDocumentElement(), "Profile", true);
	}

	/** The text of a profile child, or null. */
	protected String profileText(String name) {
		return text(profile(), name);
	}

	protected void setProfileText(String name, String value) {
		child(profile(), name, true).setTextContent(value);
	}

	public String toXML() {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(document), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getType() + " " + getID();
	}

	// --- DOM helpers ---

	protected static String text(Element parent, String name) {
		Element e = child(parent, name, false);
		return e == null ? null : e.getTextContent().trim();
	}

	protected static Element child(Element parent, String name, boolean create) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && name.equals(n.getNodeName()))
				return (Element) n;
		if (!create) return null;
		return (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
	}

	protected static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
			if (nl.item(i) instanceof Element && name.equals(nl.item(i).getNodeName()))
				list.add((Element) nl.item(i));
		return list;
	}
}
