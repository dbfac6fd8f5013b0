package com.igaworks.v2.core.event.model;

import org.json.JSONObject;

public class InAppEvent extends Event {

	/**
	 * The kind of in-app event; the files name none yet.
	 */
	public enum Type {
	}

	private final String name;
	private final long time;
	public Type type;

	/**
	 * type may be null, as EventBusTest passes it. params reach Event unchanged.
	 */
	public InAppEvent(String name, JSONObject params, long time, Type type) {
		super(EventGroup.IN_APP_EVENT, params);
		this.name = name;
		this.time = time;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}
}
