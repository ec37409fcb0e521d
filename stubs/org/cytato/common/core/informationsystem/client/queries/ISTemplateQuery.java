// Stand-in for the information-system template query base (org.cytato.common.core.informationsystem.client.queries):
// a resource type plus atomic conditions; ISClient.execute runs it against the registry.
package org.cytato.common.core.informationsystem.client.queries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.resources.CYTATOResource;

public abstract class ISTemplateQuery<R extends CYTATOResource> {

	private final List<AtomicCondition> conditions = new ArrayList<AtomicCondition>();

	/** The registry Type element value of the resources this query returns. */
	public abstract String getResourceType();

	public void addAtomicConditions(AtomicCondition... conditions) {
		this.conditions.addAll(Arrays.asList(conditions));
	}

	public void clearConditions() {
		conditions.clear();
	}

	public List<AtomicCondition> getConditions() {
		return new ArrayList<AtomicCondition>(conditions);
	}
}
