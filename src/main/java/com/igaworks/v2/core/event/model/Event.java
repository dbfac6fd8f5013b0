package com.igaworks.v2.core.event.model;

import org.json.JSONObject;

/**
 * An event for the EventBus; its group decides which listeners receive it.
 */
public class Event {

	public enum EventGroup {
		ABX_COMMON_EVENT,
		ACTIVITY_LIFECYCLE,
		IN_APP_EVENT
	}

	public EventGroup group;
	public JSONObject params;

	/**
	 * Stores params by reference, not a copy, so later changes to that object show in the event.
	 */
	public Event(EventGroup group, JSONObject params) {
		this.group = group;
		this.params = params;
	}

	@Override
	public String toString() {
		return "Event{group=" + group + ", params=" + params + '}';
	}
}
