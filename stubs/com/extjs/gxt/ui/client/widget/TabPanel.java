// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.TabPanel): tabs over the pages of its items, one shown;
// the first item added is selected, and closing the selected one selects its neighbour.
package com.extjs.gxt.ui.client.widget;

import java.util.ArrayList;
import java.util.List;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.google.gwt.user.client.ui.FlowPanel;

public class TabPanel extends Component {

	private final FlowPanel strip = new FlowPanel();
	private final FlowPanel pages = new FlowPanel();
	private final List<TabItem> items = new ArrayList<TabItem>();
	private TabItem selected;

	public TabPanel() {
		addStyleName("x-tab-panel");
		strip.setStyleName("x-tab-strip");
		pages.setStyleName("x-tab-body");
		super.add(strip);
		super.add(pages);
	}

	public void add(TabItem item) {
		items.add(item);
		strip.add(item.tab);
		pages.add(item);
		item.setVisible(false);
		if (selected == null) setSelection(item);
	}

	/** Shows the item unless a BeforeSelect listener cancels. */
	public void setSelection(TabItem item) {
		if (item == selected || !item.fireEvent(Events.BeforeSelect, new ComponentEvent(item))) return;
		if (selected != null) {
			selected.setVisible(false);
			selected.tab.removeStyleName("x-tab-selected");
		}
		selected = item;
		item.setVisible(true);
		item.tab.addStyleName("x-tab-selected");
		item.fireEvent(Events.Select, new ComponentEvent(item));
	}

	public void remove(TabItem item) {
		int index = items.indexOf(item);
		if (index < 0) return;
		items.remove(index);
		item.tab.removeFromParent();
		item.removeFromParent();
		if (item == selected) {
			selected = null;
			if (!items.isEmpty()) setSelection(items.get(Math.min(index, items.size() - 1)));
		}
	}

	public void removeAll() {
		for (TabItem item : new ArrayList<TabItem>(items)) remove(item);
	}

	public void setBodyBorder(boolean show) {
		pages.setStyleName("x-body-border", show);
	}

	public void setAutoWidth(boolean auto) {
		setStyleName("x-auto-width", auto);
	}

	/** Tabs that do not fit scroll sideways instead of wrapping. */
	public void setTabScroll(boolean scroll) {
		strip.setStyleName("x-tab-scroll", scroll);
	}

	public void setAnimScroll(boolean animate) {
		strip.setStyleName("x-tab-anim", animate);
	}
}
