// Stand-in for GXT 2 (com.extjs.gxt.ui.client.event.BaseEvent): an event that a listener may cancel.
package com.extjs.gxt.ui.client.event;

public class BaseEvent {

	private final Object source;
	private boolean cancelled;

	public BaseEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
