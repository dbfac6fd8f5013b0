/*
 * Robolectric test that SdkManager.start loads the app and secret keys from the test manifest. It
 * also checks that Utils.canConnectBackend then depends both on the SDK being started and on a
 * connected network.
 */
package com.igaworks.v2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.igaworks.v2.core.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Robolectric's shadow lets the test set a connected Wi-Fi network or none, putting
     * connectivity under the test's control.
     */
    private static void setNetwork(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void startReadsTheManifestAndOpensTheBackend() {
        Context context = RuntimeEnvironment.getApplication();
        SdkManager sdk = SdkManager.getInstance();
        // Reset because the instance is shared, so the first check sees an unstarted SDK even with
        // a network up.
        sdk.initialized = false;
        SdkManager.productKey = null;
        setNetwork(context, true);
        assertFalse(Utils.canConnectBackend(context));

        sdk.start(context);
        assertEquals("sample_app_key", SdkManager.productKey);
        assertEquals("SampleSecretKey17", SdkManager.secretKey);
        assertSame(context, sdk.getContext());
        assertTrue(Utils.canConnectBackend(context));

        // With no active network both checks must fail, even though the SDK is started.
        setNetwork(context, false);
        assertFalse(Utils.isNetworkConnected(context));
        assertFalse(Utils.canConnectBackend(context));
    }
}
