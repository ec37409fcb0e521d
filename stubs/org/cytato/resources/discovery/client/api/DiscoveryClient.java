// Stand-in for the discovery client org.cytato.resources.discovery.client.api.DiscoveryClient: runs a query
// against the information-system registry (see ICFactory.clientFor) and returns the matching resources.
package org.cytato.resources.discovery.client.api;

import java.util.List;

import org.cytato.resources.discovery.client.queries.api.SimpleQuery;

public interface DiscoveryClient<T> {

	List<T> submit(SimpleQuery query);
}
