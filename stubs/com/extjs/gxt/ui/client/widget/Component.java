// Stand-in for GXT 2 (com.extjs.gxt.ui.client.widget.Component): a widget with typed listeners, borders,
// pixel sizes and a loading mask.
package com.extjs.gxt.ui.client.widget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.EventType;
import com.extjs.gxt.ui.client.event.Listener;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;

public class Component extends FlowPanel {

	private final Map<EventType, List<Listener<BaseEvent>>> listeners = new HashMap<EventType, List<Listener<BaseEvent>>>();
	private HTML mask;

	public Component() {
		addStyleName("x-component");
	}

	@SuppressWarnings("unchecked")
	public void addListener(EventType type, Listener<? extends BaseEvent> listener) {
		if (!listeners.containsKey(type)) listeners.put(type, new ArrayList<Listener<BaseEvent>>());
		listeners.get(type).add((Listener<BaseEvent>) listener);
	}

	/** Tells the listeners of the type; false when one of them cancelled the event. */
	public boolean fireEvent(EventType type, BaseEvent be) {
		if (listeners.containsKey(type))
			for (Listener<BaseEvent> l : new ArrayList<Listener<BaseEvent>>(listeners.get(type)))
				l.handleEvent(be);
		return !be.isCancelled();
	}

	public void setBorders(boolean show) {
		setStyleName("x-border", show);
	}

	public void setWidth(int width) {
		setWidth(width + "px");
	}

	public void setHeight(int height) {
		setHeight(height + "px");
	}

	/** Covers the component with the message until unmask. */
	public void mask(String message) {
		unmask();
		mask = new HTML("<span class='x-mask-msg'>" + message + "</span>");
		mask.setStyleName("x-mask");
		insert(mask, getWidgetCount());
	}

	public void unmask() {
		if (mask != null) mask.removeFromParent();
		mask = null;
	}
}
