// Part of the stand-ins for the infrastructure's resource types (org.cytato.common.resources.gcore): reads
// values out of a registry resource's XML (paths relative to an element, as in the registry contract).
package org.cytato.common.resources.gcore;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Elements {

	private Elements() {
	}

	/** The trimmed text of the first node at path below element; null when there is none. */
	static String text(Element element, String path) {
		List<Element> found = list(element, path);
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}

	static List<Element> list(Element element, String path) {
		try {
			NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(path, element, XPathConstants.NODESET);
			List<Element> result = new ArrayList<Element>();
			for (int i = 0; i < nodes.getLength(); i++)
				result.add((Element) nodes.item(i));
			return result;
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(path, e);
		}
	}
}
