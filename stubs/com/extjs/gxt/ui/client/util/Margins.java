// Stand-in for GXT 2 (com.extjs.gxt.ui.client.util.Margins): margins in pixels.
package com.extjs.gxt.ui.client.util;

public class Margins {

	private final int top, right, bottom, left;

	public Margins(int all) {
		this(all, all, all, all);
	}

	public Margins(int top, int right, int bottom, int left) {
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	/** CSS margin value. */
	public String toCss() {
		return top + "px " + right + "px " + bottom + "px " + left + "px";
	}
}
