// Stand-in for the information-system query of running instances (org.cytato.common.core.informationsystem.client.queries).
package org.cytato.common.core.informationsystem.client.queries;

import org.cytato.common.core.resources.CYTATORunningInstance;

public class GCUBERIQuery extends ISTemplateQuery<CYTATORunningInstance> {

	@Override
	public String getResourceType() {
		return "RunningInstance";
	}
}
