// Stand-in for GXT 2 (com.extjs.gxt.ui.client.Style): layout regions and sort directions.
package com.extjs.gxt.ui.client;

public class Style {

	public enum LayoutRegion { SOUTH, WEST, CENTER }

	public enum SortDir { ASC }
}
