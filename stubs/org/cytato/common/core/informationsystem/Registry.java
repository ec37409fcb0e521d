// Part of the information-system stand-in (no counterpart in the framework): the registry directory named by
// the system property cytato.registry (default "registry" under the working directory). Every *.xml file
// below it is one resource; the container, its clients and the discovery client read the same directory.
package org.cytato.common.core.informationsystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.cytato.common.core.informationsystem.client.AtomicCondition;
import org.cytato.common.core.resources.CYTATOResource;
import org.cytato.common.core.utils.logging.CYTATOLog;
import org.w3c.dom.NodeList;

public final class Registry {

	private static final CYTATOLog logger = new CYTATOLog(Registry.class);

	private Registry() {
	}

	public static File getDirectory() {
		return new File(System.getProperty("cytato.registry", "registry")).getAbsoluteFile();
	}

	/** A registry file and the resource read from it. */
	public static final class Entry {
		public final File file;
		public final CYTATOResource resource;

		Entry(File file, CYTATOResource resource) {
			this.file = file;
			this.resource = resource;
		}
	}

	/** The resource files below the registry, newest first. */
	public static List<File> files() {
		File dir = getDirectory();
		if (!dir.isDirectory()) return new ArrayList<File>();
		try (Stream<Path> s = Files.walk(dir.toPath())) {
			return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)).map(Path::toFile)
					.sorted(Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getPath))
					.collect(Collectors.toList());
		} catch (IOException e) {
			logger.warn("cannot list the registry " + dir, e);
			return new ArrayList<File>();
		}
	}

	/** All readable resources; unreadable files are logged and skipped. */
	public static List<Entry> entries() {
		List<Entry> list = new ArrayList<Entry>();
		for (File f : files()) {
			try {
				list.add(new Entry(f, CYTATOResource.load(f)));
			} catch (Exception e) {
				logger.warn("skipping registry file " + f + ": " + e.getMessage());
			}
		}
		return list;
	}

	/** True when every condition's XPath (below Resource) selects a node whose text equals the value. */
	public static boolean matches(CYTATOResource resource, List<AtomicCondition> conditions) throws ISException {
		XPath xpath = XPathFactory.newInstance().newXPath();
		for (AtomicCondition c : conditions) {
			String path = c.getPath().startsWith("//") ? c.getPath() : "/Resource" + c.getPath();
			try {
				NodeList nodes = (NodeList) xpath.evaluate(path, resource.getDocument(), XPathConstants.NODESET);
				boolean found = false;
				for (int i = 0; i < nodes.getLength() && !found; i++)
					found = nodes.item(i).getTextContent().trim().equals(c.getValue());
				if (!found) return false;
			} catch (Exception e) {
				throw new ISException("bad condition " + c, e);
			}
		}
		return true;
	}

	/** Writes a resource file atomically, replacing the file that holds the same ID if there is one. */
	public static File write(CYTATOResource resource) throws IOException {
		File target = null;
		for (Entry e : entries())
			if (e.resource.getID().equals(resource.getID()))
				target = e.file;
		if (target == null)
			target = new File(new File(getDirectory(), resource.getType()), resource.getID().replaceAll("[^A-Za-z0-9._-]", "_") + ".xml");
		target.getParentFile().mkdirs();
		File tmp = new File(target.getParentFile(), "." + target.getName() + ".tmp");
		Files.write(tmp.toPath(), resource.toXML().getBytes(StandardCharsets.UTF_8));
		Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		return target;
	}

	/** Deletes every file that holds the resource with this ID; true if one was deleted. */
	public static boolean delete(String id) {
		boolean deleted = false;
		for (Entry e : entries())
			if (e.resource.getID().equals(id))
				deleted |= e.file.delete();
		return deleted;
	}
}
