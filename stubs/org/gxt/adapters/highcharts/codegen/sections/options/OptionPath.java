// Stand-in for the GXT chart adapter's option path: an option named by its keys, e.g. "/chart/type".
package org.gxt.adapters.highcharts.codegen.sections.options;

import java.util.ArrayList;
import java.util.List;

public class OptionPath {

	private final String path;

	public OptionPath(String path) {
		this.path = path;
	}

	public List<String> getKeys() {
		List<String> keys = new ArrayList<String>();
		for (String key : path.split("/"))
			if (key.length() > 0) keys.add(key);
		return keys;
	}

	@Override
	public String toString() {
		return path;
	}
}
