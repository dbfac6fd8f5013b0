/*
 * Robolectric test of a fresh AdView's defaults, and of how it passes listeners and loaded ads
 * through its private session object.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

    /**
     * Gives the test a concrete AdView built from a context and a slot id.
     */
    static class SlotAdView extends AdView {
        SlotAdView(Context context, String slotId) {
            super(context, slotId);
        }
    }

    @Test
    public void adViewReportsItsSlotAndHandsListenersToItsSession() throws Exception {
        AdView view = new SlotAdView(RuntimeEnvironment.getApplication(), "slot-1");
        assertEquals("slot-1", view.getSlotId());
        assertEquals(AdState.NOT_LOADED, view.getState());
        assertNull(view.getAdParameter());
        assertEquals("", view.getAdvertiserName());
        assertEquals(0, view.getLogicalWidth());
        assertEquals(0, view.getLogicalHeight());

        // The session field is private, so reflection reads it to inspect its listener and ad
        // references.
        Field field = AdView.class.getDeclaredField("session");
        field.setAccessible(true);
        AdSession session = (AdSession) field.get(view);
        AdListener listener = new AdListener() {};
        view.setListener(listener);
        AdEventDispatcher first = session.listenerRef.get();
        assertSame(listener, view.getListener());
        assertSame(view, first.view);
        assertSame(listener, first.listener);
        // Setting the same listener again must store a new dispatcher rather than reuse the first.
        view.setListener(listener);
        assertNotSame(first, session.listenerRef.get());

        SizedAd sizedAd = new SizedAd();
        sizedAd.ad = new AdData();
        sizedAd.ad.adParameter = "p=1";
        // Putting an ad into the session's reference is enough for the view to report its
        // parameter, with no load call involved.
        session.adRef.set(sizedAd);
        assertEquals("p=1", view.getAdParameter());
    }
}
