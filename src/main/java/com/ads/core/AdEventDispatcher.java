/*
 * Bundles an ad view with its listener, plus impression and click tracker fields that start null
 * and a Handler created on the main looper.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Looper;

/**
 * event dispatcher used from view.
 */
final class AdEventDispatcher {

    Ad view = null;
    AdListener listener = null;
    ImpressionTracker impressionTracker = null;
    ClickTracker clickTracker = null;

    private Handler handler = new Handler(Looper.getMainLooper());

    private AdEventDispatcher() {
    }

    public AdEventDispatcher(Ad view, AdListener listener) {
        this();
        this.view = view;
        this.listener = listener;
    }
}
