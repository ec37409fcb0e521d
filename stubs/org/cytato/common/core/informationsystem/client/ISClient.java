// Stand-in for the information-system client (org.cytato.common.core.informationsystem.client.ISClient):
// runs template queries against the registry directory (see Registry). A resource is returned when its Type
// is the query's, one of its Scope elements equals the scope, and all the query's conditions hold.
package org.cytato.common.core.informationsystem.client;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.informationsystem.ISException;
import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.informationsystem.client.queries.ISTemplateQuery;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.core.scope.CYTATOScope;
import org.cytato.common.core.utils.logging.CYTATOLog;

public class ISClient {

	private static final CYTATOLog logger = new CYTATOLog(ISClient.class);

	public <Q extends ISTemplateQuery<?>> Q getQuery(Class<Q> queryClass) throws ISException {
		try {
			return queryClass.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new ISException("unknown query type " + queryClass.getName(), e);
		}
	}

	@SuppressWarnings("unchecked")
	public <R extends CYTATOResource> List<R> execute(ISTemplateQuery<R> query, CYTATOScope scope) throws ISException {
		if (scope == null)
			throw new ISException("no scope given for the query");
		List<R> result = new ArrayList<R>();
		for (Registry.Entry e : Registry.entries()) {
			CYTATOResource r = e.resource;
			if (query.getResourceType().equals(r.getType()) && r.inScope(scope) && Registry.matches(r, query.getConditions()))
				result.add((R) r);
		}
		logger.debug("IS query " + query.getResourceType() + " " + query.getConditions() + " in " + scope + " -> "
				+ result.size() + " resource(s) from " + Registry.getDirectory());
		return result;
	}
}
