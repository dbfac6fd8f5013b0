/*
 * Tracks one slot's load state, guarded by a private lock, and holds the current sized ad and
 * event dispatcher in atomic references that are read and replaced without that lock.
 */
package com.ads.core;

import java.util.concurrent.atomic.AtomicReference;

class AdSession {

    static final String TAG = AdSession.class.getName();

    String slotId;

    Object lock;

    AdState state;

    AtomicReference<SizedAd> adRef;

    AtomicReference<AdEventDispatcher> listenerRef;

    AdSession(String slotId) {
        this.slotId = slotId;
        lock = new Object();
        state = AdState.NOT_LOADED;
        adRef = new AtomicReference<>();
        listenerRef = new AtomicReference<>();
    }

    public final AdState getState() {
        synchronized (lock) {
            return state;
        }
    }

    final void setListener(AdEventDispatcher listener) {
        listenerRef.set(listener);
    }

    public final String getAdParameter() {
        SizedAd sizedAd = adRef.get();
        // Yields null until a sized ad has been stored.
        if (sizedAd == null) return null;
        return sizedAd.ad.adParameter;
    }
}
