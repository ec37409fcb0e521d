// Stand-in for the GXT chart adapter's series: a named list of values, one per x position.
package org.gxt.adapters.highcharts.codegen.types;

import java.util.ArrayList;
import java.util.List;

public class SeriesType {

	public static class SeriesDataEntry {

		private final String name;
		private final Number y;

		public SeriesDataEntry(String name, Number y) {
			this.name = name;
			this.y = y;
		}

		public String getName() {
			return name;
		}

		public Number getY() {
			return y;
		}
	}

	private final String name;
	private final List<SeriesDataEntry> entries = new ArrayList<SeriesDataEntry>();

	public SeriesType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addEntry(SeriesDataEntry entry) {
		entries.add(entry);
	}

	public List<SeriesDataEntry> getEntries() {
		return entries;
	}
}
