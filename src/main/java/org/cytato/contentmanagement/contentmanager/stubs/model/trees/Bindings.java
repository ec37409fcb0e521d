package org.cytato.contentmanagement.contentmanager.stubs.model.trees;

import java.io.Reader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * XML form of documents: the root element is the document, each child element an edge labelled with
 * its local name, whose target is an inner node if the element has child elements and otherwise a leaf
 * holding the element's trimmed text.
 */
public class Bindings {

	/** Root element name of the documents written by {@link #toXML(GDoc)}. */
	public static final String DOCUMENT = "document";

	public static GDoc fromXML(Reader reader) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		GDoc doc = new GDoc();
		read(factory.newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement(), doc);
		return doc;
	}

	public static String toXML(GDoc doc) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		xml.appendChild(write(xml, DOCUMENT, doc));
		StringWriter w = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xml), new StreamResult(w));
		return w.toString();
	}

	private static void read(Element element, InnerNode node) {
		for (org.w3c.dom.Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (!(c instanceof Element))
				continue;
			Element child = (Element) c;
			Node target;
			if (child.getElementsByTagName("*").getLength() > 0) {
				target = new InnerNode();
				read(child, (InnerNode) target);
			} else
				target = new Leaf(child.getTextContent().trim());
			node.add(new Edge(child.getLocalName(), target));
		}
	}

	private static Element write(Document xml, String name, Node node) {
		Element element = xml.createElement(name);
		if (node instanceof Leaf)
			element.setTextContent(((Leaf) node).value());
		else
			for (Edge e : ((InnerNode) node).edges())
				element.appendChild(write(xml, e.label(), e.target()));
		return element;
	}

}
