// Stand-in for GXT 2 (com.extjs.gxt.ui.client.event.ComponentEvent): an event of a component.
package com.extjs.gxt.ui.client.event;

import com.extjs.gxt.ui.client.widget.Component;

public class ComponentEvent extends BaseEvent {

	public ComponentEvent(Component component) {
		super(component);
	}
}
