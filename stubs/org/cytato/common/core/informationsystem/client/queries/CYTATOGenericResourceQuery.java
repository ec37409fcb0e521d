// Stand-in for the information-system query of generic resources (org.cytato.common.core.informationsystem.client.queries).
package org.cytato.common.core.informationsystem.client.queries;

import org.cytato.common.core.resources.CYTATOGenericResource;

public class CYTATOGenericResourceQuery extends ISTemplateQuery<CYTATOGenericResource> {

	@Override
	public String getResourceType() {
		return "GenericResource";
	}
}
