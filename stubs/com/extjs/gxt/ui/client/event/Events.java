// Stand-in for GXT 2 (com.extjs.gxt.ui.client.event.Events): the event kinds the widgets fire.
package com.extjs.gxt.ui.client.event;

public class Events {

	/** A panel was expanded. */
	public static final EventType Expand = new EventType();

	/** A tab is about to be selected; cancelling the event keeps the current tab. */
	public static final EventType BeforeSelect = new EventType();

	/** A tab was selected. */
	public static final EventType Select = new EventType();
}
