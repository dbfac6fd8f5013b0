/*
 * Stand-in for the ad SDK's ad view, an ad service that is not rebuilt here. With no ad server to
 * ask, start() answers its listener that there is no ad.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class ADG extends View {

    private static final String TAG = "ADG";

    private String locationId;
    private AdFrameSize adFrameSize;
    private ADGListener listener;

    public enum AdFrameSize {
        RECT
    }

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize adFrameSize) {
        this.adFrameSize = adFrameSize;
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    /**
     * Answers NO_AD at once, where the real SDK answers after a request.
     */
    public void start() {
        Log.d(TAG, "start: location " + locationId + ", " + adFrameSize + "; no ad server: NO_AD");
        if (listener != null) {
            listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NO_AD);
        }
    }

    public void pause() {
        Log.d(TAG, "pause: location " + locationId);
    }
}
