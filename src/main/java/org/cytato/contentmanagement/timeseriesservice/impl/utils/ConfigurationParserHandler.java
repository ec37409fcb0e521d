package org.cytato.contentmanagement.timeseriesservice.impl.utils;

import java.util.ArrayList;
import java.util.List;

import org.cytato.common.core.types.MapItemType;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the body of the TimeSeriesServiceSetup resource:
 * <pre>
 * &lt;Setup&gt;
 *   &lt;Mode key="VRE name" value="TimeSeries|VTI"/&gt;
 *   &lt;Property key="name" value="value"/&gt;
 * &lt;/Setup&gt;
 * </pre>
 */
public class ConfigurationParserHandler extends DefaultHandler {

	/** A mode entry: the VRE name and its mode. */
	public static class Pair {
		public String key;
		public String value;

		Pair(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	private List<Pair> pairs = new ArrayList<Pair>();
	private List<MapItemType> mapItems = new ArrayList<MapItemType>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("Mode"))
			pairs.add(new Pair(attributes.getValue("key"), attributes.getValue("value")));
		else if (qName.equals("Property"))
			mapItems.add(new MapItemType(attributes.getValue("key"), attributes.getValue("value")));
	}

	public List<Pair> getPairs() {
		return pairs;
	}

	public List<MapItemType> getMapItems() {
		return mapItems;
	}
}
