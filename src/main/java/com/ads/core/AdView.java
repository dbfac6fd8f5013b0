package com.ads.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * This is the view which shows ad.
 */
public class AdView extends FrameLayout implements Ad {

    /**
     * The constant TAG.
     */
    private static final String TAG = AdView.class.getName();

    /**
     * The constant DEFAULT_FORMAT.
     */
    private static final AdFormat DEFAULT_FORMAT = AdFormat.W320_H180;

    /**
     * The Data.
     */
    private SizedAd data;

    /**
     * The Session.
     */
    private AdSession session;

    /**
     * The Listener.
     */
    private AdListener listener;

    /**
     * The Cached width.
     */
    private int cachedWidth;

    /**
     * The Cached height.
     */
    private int cachedHeight;

    /**
     * Creates the slot's session; data and listener start null.
     */
    protected AdView(Context context, String slotId) {
        super(context);
        session = new AdSession(slotId);
    }

    /**
     * This method returns slotId that is assigned to this ad.
     *
     * @return slotId
     */
    public String getSlotId() {
        return session.slotId;
    }

    /**
     * Current ad parameter
     *
     * @return adParam current parameter
     */
    public String getAdParameter() {
        return session.getAdParameter();
    }

    /**
     * Advertiser name of the loaded ad.
     *
     * @return the advertiser name, or an empty string if there is none
     */
    public String getAdvertiserName() {
        return data != null && data.ad != null && data.ad.advertiserName != null
               ? data.ad.advertiserName
               : "";
    }

    public AdListener getListener() {
        return listener;
    }

    /**
     * Before layout, getHeight() is 0; while LOADED the cached height stands in, and in any other
     * state 0 is returned unchanged.
     */
    public int getLogicalHeight() {
        int h = this.getHeight();
        if ((h == 0) && (this.getState() == AdState.LOADED)) {
            h = this.cachedHeight;
        }
        return h;
    }

    /**
     * Same fallback as getLogicalHeight, using cachedWidth.
     */
    public int getLogicalWidth() {
        int w = this.getWidth();
        if ((w == 0) && (this.getState() == AdState.LOADED)) {
            w = this.cachedWidth;
        }
        return w;
    }

    /**
     * Current ad state
     *
     * @return state
     */
    public AdState getState() {
        return session.getState();
    }

    /**
     * Set listener.
     *
     * @param listener the listener
     */
    public void setListener(AdListener listener) {
        // Each call builds a new dispatcher and replaces the one held by the session. A null
        // listener is still wrapped rather than cleared.
        this.listener = listener;
        session.setListener(new AdEventDispatcher(this, this.listener));
    }
}
