/*
 * Event that carries an activity and whether it resumed or paused. It is sent in the
 * ACTIVITY_LIFECYCLE group with empty params, and the tests expect the bus to call the matching
 * listener method.
 */
package com.igaworks.v2.core.event.model;

import android.app.Activity;

import org.json.JSONObject;

public class ActivityLifecycleEvent extends Event {

	public enum State {
		ON_RESUME,
		ON_PAUSE
	}

	private final Activity activity;
	private final State state;

	public ActivityLifecycleEvent(Activity activity, State state) {
		super(EventGroup.ACTIVITY_LIFECYCLE, new JSONObject());
		this.activity = activity;
		this.state = state;
	}

	public Activity getActivity() {
		return activity;
	}

	public State getState() {
		return state;
	}
}
