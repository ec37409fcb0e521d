// Stand-in for GXT 2 (com.extjs.gxt.ui.client.event.Listener): receives events.
package com.extjs.gxt.ui.client.event;

public interface Listener<E extends BaseEvent> {

	void handleEvent(E be);
}
