// Stand-in for the discovery client's query org.cytato.resources.discovery.client.queries.api.SimpleQuery:
// collects conditions of the form  $resource/Profile/X eq 'value'  (value quoted with '' for a quote) and
// tests them on a registry resource as the information system's conditions are tested (Registry.matches).
package org.cytato.resources.discovery.client.queries.api;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.resources.CYTATOResource;

public class SimpleQuery {

	private static final Pattern CONDITION = Pattern.compile("\\s*\\$resource(/\\S*)\\s+eq\\s+'((?:[^']|'')*)'\\s*");

	private final List<AtomicCondition> conditions = new ArrayList<AtomicCondition>();

	public SimpleQuery addCondition(String condition) {
		Matcher m = CONDITION.matcher(condition);
		if (!m.matches())
			throw new IllegalArgumentException("unsupported condition: " + condition);
		conditions.add(new AtomicCondition(m.group(1), m.group(2).replace("''", "'")));
		return this;
	}

	/** True when every condition holds on the given resource (the discovery client's filter). */
	public boolean matches(CYTATOResource resource) {
		try {
			return Registry.matches(resource, conditions);
		} catch (ISException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
