/*
 * Routes SDK events to listeners registered under string keys, kept in separate maps for activity
 * resume/pause, in-app events and user-id changes. Callers register through the add methods, each
 * of which keeps the first listener for a key. They then pass each Event to dispatchEvent. That
 * method switches on the event's group, casts the event to the matching model class and calls
 * every listener of that kind. Exceptions raised while dispatching are caught and logged rather
 * than thrown to the caller.
 */
package com.igaworks.v2.core.event;

import android.app.Activity;
import android.util.Log;

import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.event.model.ActivityLifecycleEvent;
import com.igaworks.v2.core.event.model.DeviceIdEvent;
import com.igaworks.v2.core.event.model.Event;
import com.igaworks.v2.core.event.model.InAppEvent;
import com.igaworks.v2.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventBus {
    /**
     * Listeners are keyed by a caller-chosen name and stored in a HashMap, so they are called in
     * no fixed order.
     */
    private Map<String, ActivityLifecycleListener> activityListeners = new HashMap<>();
    private Map<String, InAppEventListener> inAppListeners = new HashMap<>();
    private Map<String, UserIdListener> userIdListeners = new HashMap<>();

    public EventBus(){
    }

///////////////// Subscribe Methods //////////////////////////////////////////////////////////////////

    public void addActivityLifecycleListener(String key, ActivityLifecycleListener listener){
        // A second registration under an existing key is ignored, so the first listener registered
        // for that key stays.
        if(!activityListeners.containsKey(key)){
            activityListeners.put(key, listener);
        }
    }

    public void addInAppEventListener(String key, InAppEventListener listener){
        if(!inAppListeners.containsKey(key)){
            inAppListeners.put(key, listener);
        }
    }

    public void addUserIdListener(String key, UserIdListener listener){
        if(!userIdListeners.containsKey(key)){
            userIdListeners.put(key, listener);
        }
    }

////////////////// Public Methods ///////////////////////////////////////////////////////////////

    public void dispatchEvent(Event event){
        try {
            switch (event.group) {
                case ABX_COMMON_EVENT:
                    // Device-id events only log their type and value at verbose level and stop
                    // here, so they never reach user-id listeners.
                    if(event instanceof DeviceIdEvent){
                        DeviceIdEvent deviceIdEvent = (DeviceIdEvent)event;
                        Logger.log(SdkManager.getInstance().getContext(), "Adbrix_QA",String.format("Device ID Type: %s, Value: %s", deviceIdEvent.getType(), deviceIdEvent.getValue()), Log.VERBOSE, true);
                        break;
                    }
                    // Other common events reach user-id listeners only when params hold both
                    // "user_id" and "user_id_hash". A listener that throws is logged, and the loop
                    // goes on to the remaining listeners.
                    for(UserIdListener listener : userIdListeners.values()){
                        JSONObject params = event.params;
                        if (params.has("user_id") && params.has("user_id_hash")) {
                            try {
                                listener.onUserIdSet(params.getString("user_id"), params.getString("user_id_hash"));
                            } catch (Exception ex) {
                                Log.e("Adbrix_QA", "onUserIdSet error: " + ex.getMessage());
                            }
                        }
                    }

                    break;
                case ACTIVITY_LIFECYCLE:
                    // The cast assumes every event in this group is an ActivityLifecycleEvent.
                    // Otherwise the ClassCastException goes to the outer catch and no listener
                    // runs.
                    ActivityLifecycleEvent activityLifecycleEvent = (ActivityLifecycleEvent) event;

                    // Only resume and pause are forwarded; any other state is silently ignored.
                    switch (activityLifecycleEvent.getState()){
                        case ON_RESUME:
                            for(ActivityLifecycleListener listener : activityListeners.values()){
                                listener.onResume(activityLifecycleEvent.getActivity());
                            }
                            break;
                        case ON_PAUSE:
                            for(ActivityLifecycleListener listener : activityListeners.values()){
                                listener.onPause(activityLifecycleEvent.getActivity());
                            }
                            break;
                    }
                    break;

                case IN_APP_EVENT:
                    InAppEvent iapEvent = (InAppEvent)event;
                    // Unlike the user-id loop, an exception from one in-app listener ends this
                    // loop, so later listeners miss that event.
                    for(InAppEventListener listener : inAppListeners.values()){
                        listener.onInAppEvent(iapEvent.getName(), iapEvent.params, iapEvent.getTime(), iapEvent.type);
                    }

                    break;
                default:
                    Log.d("Adbrix_QA", "Unknown event group : " + event.group.name());
                    break;
            }
        }
        catch (Exception ex){
            // Catches any failure inside the switch so that dispatchEvent itself never throws.
            Log.e("Adbrix_QA", "Event" + event.toString() + ">> Eventbus error: " +ex.getMessage());
        }
    }

//////////////// Internal Interface //////////////////////////////////////////////////////////////

    public interface ActivityLifecycleListener{
        void onResume(Activity activity);
        void onPause(Activity activity);
    }

    public interface InAppEventListener{
        void onInAppEvent(String name, JSONObject params, long time, InAppEvent.Type type);
    }

    public interface UserIdListener {
        void onUserIdSet(String userId, String userIdHash);
    }
}
