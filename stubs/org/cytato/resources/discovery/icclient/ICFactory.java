// Stand-in for the discovery client's factory org.cytato.resources.discovery.icclient.ICFactory: queries and
// clients over the information-system registry shared with the TS1 information-system stand-in (README,
// "Information-system registry"): every *.xml file below the directory named by -Dcytato.registry (default
// "registry") is one Resource. A client returns, in file-path order, the resources of its Type
// (GCoreEndpoint: RunningInstance, ServiceEndpoint: RuntimeResource, GenericResource: GenericResource) that
// have a Scope equal to ScopeProvider.instance's scope and meet the query's conditions.
package org.cytato.resources.discovery.icclient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cytato.common.resources.gcore.GCoreEndpoint;
import org.cytato.common.resources.gcore.GenericResource;
import org.cytato.common.resources.gcore.ServiceEndpoint;
import org.cytato.common.scope.api.ScopeProvider;
import org.cytato.resources.discovery.client.api.DiscoveryClient;
import org.cytato.resources.discovery.client.queries.api.SimpleQuery;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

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
			for (Element resource : resources())
				if (typeName.equals(childText(resource, "Type")) && inScope(resource, scope) && query.matches(resource))
					try {
						found.add(type.getConstructor(Element.class).newInstance(resource));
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

	private static List<Element> resources() {
		File dir = new File(System.getProperty("cytato.registry", "registry"));
		if (!dir.isDirectory())
			throw new IllegalStateException("registry directory " + dir.getAbsolutePath()
					+ " not found (set -Dcytato.registry)");
		List<Path> files;
		try (Stream<Path> walk = Files.walk(dir.toPath())) {
			files = walk.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).sorted()
					.collect(Collectors.toList());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read registry " + dir, e);
		}
		List<Element> resources = new ArrayList<Element>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		for (Path file : files) {
			Element root;
			try {
				root = factory.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
			} catch (Exception e) {
				throw new IllegalStateException("bad registry resource " + file, e);
			}
			if ("Resource".equals(root.getNodeName()))
				resources.add(root);
		}
		return resources;
	}

	private static boolean inScope(Element resource, String scope) {
		for (Node n = resource.getFirstChild(); n != null; n = n.getNextSibling())
			if ("Scopes".equals(n.getNodeName()))
				for (Node s = n.getFirstChild(); s != null; s = s.getNextSibling())
					if ("Scope".equals(s.getNodeName()) && scope.equals(s.getTextContent().trim()))
						return true;
		return false;
	}

	private static String childText(Element resource, String name) {
		for (Node n = resource.getFirstChild(); n != null; n = n.getNextSibling())
			if (name.equals(n.getNodeName()))
				return n.getTextContent().trim();
		return null;
	}
}
