/*
 * Drives AppActivity under Robolectric and checks the ad view's layout, the SDK keys and the order
 * of ad starts and pauses. The checks read the debug log that the stub ADG writes under its tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.igaworks.v2.core.SdkManager;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Matches the stub ADG.start log line for location 48547 and size RECT.
     */
    private static final String START = "start: location 48547, RECT; no ad server: NO_AD";
    private static final String PAUSE = "pause: location 48547";

    @Before
    public void clearLog() {
        // ShadowLog is static, so entries from an earlier test would otherwise leak into this one.
        ShadowLog.reset();
    }

    /**
     * Keeps only messages tagged ADG, in the order they were logged.
     */
    private static List<String> adgLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADG")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsTheAdViewAndFollowsTheActivity() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AdgRectangleView view = controller.get().findViewById(R.id.adg_rectangle_view);

        // The view's second child must be a LinearLayout whose first child is the ADG ad view.
        assertTrue(((LinearLayout) view.getChildAt(1)).getChildAt(0) instanceof ADG);
        assertTrue(SdkManager.getInstance().initialized);
        assertEquals("sample_app_key", SdkManager.productKey);
        assertEquals("SampleSecretKey17", SdkManager.secretKey);
        // setUp starts the ad, and so does onResume.
        assertEquals(List.of(START, START), adgLog());

        // Pausing logs one PAUSE, and resuming adds one more START.
        controller.pause().resume();
        assertEquals(List.of(START, START, PAUSE, START), adgLog());
    }

    @Test
    public void onlyOtherFailuresRetryAtOnce() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdgRectangleView view = activity.findViewById(R.id.adg_rectangle_view);
        AdgRectangleView.AdReceiveListener listener = view.new AdReceiveListener();
        // Drops the START entries from setup, so only the listener's effects are counted.
        ShadowLog.reset();

        listener.onFailedToReceiveAd(ADGErrorCode.EXCEED_LIMIT);
        listener.onFailedToReceiveAd(ADGErrorCode.NEED_CONNECTION);
        listener.onFailedToReceiveAd(ADGErrorCode.NO_AD);
        assertEquals(List.of(), adgLog());

        listener.onFailedToReceiveAd(ADGErrorCode.COMMUNICATION_ERROR);
        // Only COMMUNICATION_ERROR restarts the ad. That start answers NO_AD, which does not
        // restart it again, so exactly one START is logged.
        assertEquals(List.of(START), adgLog());
    }
}
