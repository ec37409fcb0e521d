// Stand-in for the discovery client's query org.cytato.resources.discovery.client.queries.api.SimpleQuery:
// collects conditions of the form  $resource/Profile/X eq 'value'  (value quoted with '' for a quote) and
// tests them on a registry resource: the path is an XPath below the Resource element, and a condition
// holds when a node it selects has the value as its (trimmed) text. All conditions must hold.
package org.cytato.resources.discovery.client.queries.api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SimpleQuery {

	private static final Pattern CONDITION = Pattern.compile("\\s*\\$resource(/\\S*)\\s+eq\\s+'((?:[^']|'')*)'\\s*");

	private final List<String[]> conditions = new ArrayList<String[]>();

	public SimpleQuery addCondition(String condition) {
		Matcher m = CONDITION.matcher(condition);
		if (!m.matches())
			throw new IllegalArgumentException("unsupported condition: " + condition);
		conditions.add(new String[] { "/Resource" + m.group(1), m.group(2).replace("''", "'") });
		return this;
	}

	/** True when every condition holds on the given Resource element (the discovery client's filter). */
	public boolean matches(Element resource) {
		XPathFactory factory = XPathFactory.newInstance();
		for (String[] condition : conditions) {
			NodeList nodes;
			try {
				nodes = (NodeList) factory.newXPath().evaluate(condition[0], resource, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				throw new IllegalArgumentException("bad condition path " + condition[0], e);
			}
			boolean holds = false;
			for (int i = 0; i < nodes.getLength() && !holds; i++)
				holds = nodes.item(i).getTextContent().trim().equals(condition[1]);
			if (!holds)
				return false;
		}
		return true;
	}
}
