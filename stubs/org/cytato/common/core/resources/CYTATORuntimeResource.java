// Stand-in for the information system's runtime resource (org.cytato.common.core.resources): profile
// Category, Name and AccessPoints/AccessPoint (EntryName attribute; Endpoint, Username, Password,
// Properties/Property with a name attribute).
package org.cytato.common.core.resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytato.common.core.resources.runtime.AccessPoint;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CYTATORuntimeResource extends CYTATOResource {

	public CYTATORuntimeResource(String id) {
		super(id, "RuntimeResource");
	}

	CYTATORuntimeResource(Document document) {
		super(document);
	}

	public String getCategory() {
		return profileText("Category");
	}

	public String getName() {
		return profileText("Name");
	}

	public List<AccessPoint> getAccessPoints() {
		List<AccessPoint> list = new ArrayList<AccessPoint>();
		Element aps = child(profile(), "AccessPoints", false);
		if (aps == null) return list;
		for (Element ap : children(aps, "AccessPoint")) {
			Map<String, String> props = new LinkedHashMap<String, String>();
			Element ps = child(ap, "Properties", false);
			if (ps != null)
				for (Element p : children(ps, "Property"))
					props.put(p.getAttribute("name"), p.getTextContent().trim());
			list.add(new AccessPoint(ap.getAttribute("EntryName"), text(ap, "Endpoint"), text(ap, "Username"),
					text(ap, "Password"), props));
		}
		return list;
	}
}
