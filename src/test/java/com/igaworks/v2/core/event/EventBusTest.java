/*
 * Robolectric test that EventBus delivers each event to the listeners registered for its group.
 * User-id listeners get common events, lifecycle listeners get resume and pause, and in-app
 * listeners get named events. Calls are recorded as strings in order, so one equality check covers
 * which listeners ran, their arguments and their order.
 */
package com.igaworks.v2.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.igaworks.v2.core.event.model.ActivityLifecycleEvent;
import com.igaworks.v2.core.event.model.DeviceIdEvent;
import com.igaworks.v2.core.event.model.Event;
import com.igaworks.v2.core.event.model.InAppEvent;
import com.igaworks.v2.core.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void eventsReachTheListenersOfTheirGroup() throws Exception {
        List<String> calls = new ArrayList<>();
        EventBus bus = new EventBus();
        bus.addUserIdListener("a", (id, hash) -> calls.add("user " + id + " " + hash));
        // Registered under the same key as the first, but the expected calls show only the first
        // listener runs.
        bus.addUserIdListener("a", (id, hash) -> calls.add("second listener under a"));
        bus.addActivityLifecycleListener("a", new EventBus.ActivityLifecycleListener() {
            public void onResume(Activity activity) {
                calls.add("resume");
            }

            public void onPause(Activity activity) {
                calls.add("pause");
            }
        });
        bus.addInAppEventListener("a", (name, params, time, type) -> calls.add("in-app " + name + " " + time));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Turned on so the device id event's log line is written, and turned off at the end
        // because the setting is shared.
        Utils.setLogEnabled(true);

        bus.dispatchEvent(new Event(Event.EventGroup.ABX_COMMON_EVENT, new JSONObject("{\"user_id\":\"u1\",\"user_id_hash\":\"h1\"}")));
        // This event has no user_id_hash, and the expected calls hold no entry for it, so a common
        // event without the hash reaches no user-id listener.
        bus.dispatchEvent(new Event(Event.EventGroup.ABX_COMMON_EVENT, new JSONObject("{\"user_id\":\"u2\"}")));
        // Calls no listener; its only trace is a log line under the QA tag, checked below.
        bus.dispatchEvent(new DeviceIdEvent("gaid", "d1"));
        bus.dispatchEvent(new ActivityLifecycleEvent(activity, ActivityLifecycleEvent.State.ON_RESUME));
        bus.dispatchEvent(new ActivityLifecycleEvent(activity, ActivityLifecycleEvent.State.ON_PAUSE));
        // A null type is accepted, and the listener receives the name and the time 42.
        bus.dispatchEvent(new InAppEvent("purchase", new JSONObject(), 42L, null));

        assertEquals(List.of("user u1 h1", "resume", "pause", "in-app purchase 42"), calls);
        assertFalse(ShadowLog.getLogsForTag("Adbrix_QA").stream()
                .filter(item -> item.msg.equals("Device ID Type: gaid, Value: d1")).findAny().isEmpty());
        Utils.setLogEnabled(false);
    }
}
