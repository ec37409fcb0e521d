// Stand-in for the discovery client's factory org.cytato.resources.discovery.icclient.ICFactory: queries and
// clients over the information-system registry shared with the TS1 information-system stand-in (README,
// "Information-system registry"). A client returns, in file-path order, the resources of its Type
// (GCoreEndpoint: RunningInstance, ServiceEndpoint: RuntimeResource, GenericResource: GenericResource) that
// have a Scope equal to ScopeProvider.instance's scope and meet the query's conditions.
package org.cytato.resources.discovery.icclient;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cytato.common.core.informationsystem.Registry;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.resources.gcore.GCoreEndpoint;
import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.common.resources.gcore.ServiceEndpoint;
import org.cytato.common.scope.api.ScopeProvider;
import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.w3c.dom.Element;

public class ICFactory {

	public static SimpleQuery queryFor(Class<?> type) {
		typeName(type);
		return new SimpleQuery();
	}

	public static <T> DiscoveryClient<T> clientFor(Class<T> type) {
		String typeName = typeName(type);
		return query -> {
			String scope = ScopeProvider.instance.get();
			if (scope == null)
				throw new IllegalStateException("no scope set in ScopeProvider");
			List<T> found = new ArrayList<T>();
			for (CYTATOResource resource : resources())
				if (typeName.equals(resource.getType()) && resource.getScopes().containsKey(scope) && query.matches(resource))
					try {
						found.add(type.getConstructor(Element.class).newInstance(resource.getDocument().getDocumentElement()));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
			return found;
		};
	}

	private static String typeName(Class<?> type) {
		if (type == GCoreEndpoint.class)
			return "RunningInstance";
		if (type == ServiceEndpoint.class)
			return "RuntimeResource";
		if (type == GenericResource.class)
			return "GenericResource";
		throw new IllegalArgumentException("no registry resource type for " + type.getName());
	}

	private static List<CYTATOResource> resources() {
		File dir = Registry.getDirectory();
		if (!dir.isDirectory())
			throw new IllegalStateException("registry directory " + dir + " not found (set -Dcytato.registry)");
		List<File> files = Registry.files();
		files.sort(Comparator.comparing(File::getPath));
		List<CYTATOResource> resources = new ArrayList<CYTATOResource>();
		for (File file : files)
			try {
				resources.add(CYTATOResource.load(file));
			} catch (Exception e) {
				throw new IllegalStateException("bad registry resource " + file, e);
			}
		return resources;
	}
}
