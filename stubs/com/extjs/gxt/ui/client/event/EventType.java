// Stand-in for GXT 2 (com.extjs.gxt.ui.client.event.EventType): an event kind, compared by identity.
package com.extjs.gxt.ui.client.event;

public class EventType {
}
