// Stand-in for the information-system query of runtime resources (org.cytato.common.core.informationsystem.client.queries).
package org.cytato.common.core.informationsystem.client.queries;

import org.cytato.common.core.resources.CYTATORuntimeResource;

public class CYTATORuntimeResourceQuery extends ISTemplateQuery<CYTATORuntimeResource> {

	@Override
	public String getResourceType() {
		return "RuntimeResource";
	}
}
