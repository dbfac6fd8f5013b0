/*
 * Event in the ABX_COMMON_EVENT group that keeps a device id's type and value in fields and leaves
 * its JSON params empty.
 */
package com.igaworks.v2.core.event.model;

import org.json.JSONObject;

public class DeviceIdEvent extends Event {

	private final String type;
	private final String value;

	public DeviceIdEvent(String type, String value) {
		super(EventGroup.ABX_COMMON_EVENT, new JSONObject());
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
