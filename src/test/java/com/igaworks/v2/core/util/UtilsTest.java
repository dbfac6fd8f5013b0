/*
 * Robolectric tests for the static Utils helpers and Logger. They cover deep link cleanup,
 * commerce JSON, value affixes, JSON copying and comparison, hashing and AES, UTC and local date
 * text, key checks, keyword replacement, manifest meta-data and log gating. Several tests change
 * shared static state, such as SdkManager.isAffixEnabled, Constants.KEYWORDS, the default time
 * zone and the log flag, and set it back at the end.
 */
package com.igaworks.v2.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.igaworks.v2.core.AdBrixRm;
import com.igaworks.v2.core.SdkManager;
import com.igaworks.v2.core.application.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deepLinkLosesTrackingParametersAndTellsTheSession() {
        String link = "myapp://open/item?abx_tid=t1&id=5&abx_tracker_id=k2";
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        // Cleared first because SessionManager is a shared singleton, so the later check proves
        // this call set it.
        SessionManager.getInstance().openedByDeeplink = false;

        // The returned Uri keeps the tracking parameters, while the activity's intent is rewritten
        // to keep only id=5.
        assertEquals(link, Utils.parseDeepLinkUri(activity).toString());
        assertEquals("myapp://open/item?id=5", activity.getIntent().getDataString());
        assertTrue(SessionManager.getInstance().openedByDeeplink);
        // An activity started without data gives null.
        assertNull(Utils.parseDeepLinkUri(Robolectric.buildActivity(Activity.class).get()));

        // With a fragment after the tracking value, the test expects abx_tid to read t1#top and
        // the intent data to lose both the query and the fragment.
        activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("myapp://open?abx_tid=t1#top"))).get();
        assertEquals("t1#top", Utils.parseDeepLinkUri(activity).getQueryParameter("abx_tid"));
        assertEquals("myapp://open", activity.getIntent().getDataString());
    }

    @Test
    public void commerceProductsBecomeJson() throws Exception {
        SdkManager.isAffixEnabled = false;
        List<AdBrixRm.CommerceProductModel> products = new ArrayList<>();
        // Eleven products are built to show the cap: only 10 reach the array.
        for (int i = 0; i < 11; i++) {
            products.add(new AdBrixRm.CommerceProductModel("p" + i, "shoe", 1000, 2, 100, "KRW",
                    new AdBrixRm.CommerceCategoriesModel("shoes", "running"), null));
        }
        JSONArray json = Utils.buildCommerceProductsJSON(products);
        assertEquals(10, json.length());
        JSONObject first = json.getJSONObject(0);
        assertEquals("p0", first.getString("abx:product_id"));
        // Sales are expected as (price − discount) × quantity: (1000 − 100) × 2 = 1800.
        assertEquals(1800.0, first.getDouble("abx:sales"), 0);
        assertEquals("KRW", first.getString("abx:currency"));
        assertEquals("shoes", first.getString("abx:category1"));
        assertEquals("running", first.getString("abx:category2"));

        // An empty array gives null rather than an object, while a filled one comes back under
        // abx:items.
        assertNull(Utils.appendCommerceItems(new JSONArray(), null));
        assertEquals(10, Utils.appendCommerceItems(json, null).getJSONArray("abx:items").length());
    }

    @Test
    public void affixesFollowTheSetting() throws Exception {
        JSONObject target = new JSONObject("{\"name\":\"a\",\"count\":3,\"ok\":true,\"rate\":1.5,\"none\":null}");
        SdkManager.isAffixEnabled = false;
        // With affixes off, the input object itself is returned, not a copy.
        assertSame(target, Utils.convertJSONWithAffix(target, Utils.AffixType.SUFFIX));

        SdkManager.isAffixEnabled = true;
        // Each value becomes text with a type mark: _s for strings, _l for the integer 3, _b for
        // booleans and _d for doubles, while JSON null stays JSONObject.NULL. PREFIX puts the mark
        // in front, as in s_a.
        JSONObject suffixed = Utils.convertJSONWithAffix(target, Utils.AffixType.SUFFIX);
        assertEquals("a_s", suffixed.get("name"));
        assertEquals("3_l", suffixed.get("count"));
        assertEquals("true_b", suffixed.get("ok"));
        assertEquals("1.5_d", suffixed.get("rate"));
        assertSame(JSONObject.NULL, suffixed.get("none"));
        assertEquals("s_a", Utils.convertJSONWithAffix(target, Utils.AffixType.PREFIX).get("name"));
        // Turned off again because the flag is static.
        SdkManager.isAffixEnabled = false;
    }

    @Test
    public void jsonHelpersKeepOnlyPrimitivesAndCompareDeeply() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("list", new ArrayList<>());
        // The list value is dropped, so only the number survives.
        JSONObject converted = Utils.convertMapToJSONObject(context, map, "test");
        assertEquals("{\"a\":1}", converted.toString());

        converted.put("inner", new JSONObject().put("x", "y"));
        JSONObject clone = Utils.cloneJSONObject(context, converted);
        assertNotSame(converted, clone);
        assertTrue(Utils.isJSONObjectEqual(converted, clone));
        // A changed nested value, and a same-named key holding another type, must both count as
        // unequal.
        assertFalse(Utils.isJSONObjectEqual(converted, new JSONObject().put("a", 1).put("inner", new JSONObject().put("x", "z"))));
        assertFalse(Utils.isJSONObjectEqual(converted, new JSONObject().put("a", "1").put("inner", 2)));

        // The value comes back as text even for a number. A missing key, or input that is not
        // JSON, gives null.
        assertEquals("1", Utils.getJSONValue("{\"a\":1}", "a"));
        assertNull(Utils.getJSONValue("{\"a\":1}", "b"));
        assertNull(Utils.getJSONValue("not json", "a"));
        assertSame(JSONObject.NULL, Utils.nullToJSONNull(null));
    }

    @Test
    public void hashesAndEncryption() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5Hex("abc"));
        // md5Hex and md5 must match exactly, and md5Upper must give the same digits in upper case.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Utils.md5Upper("abc"));
        // A 5-byte input under a 16-character key gives 32 hex digits. A 19-character key is not a
        // valid AES key length, so the cipher throws InvalidKeyException.
        assertEquals("30e7cbb71cd9d18812e3ee5c3f294563", Utils.aesEncrypt("hello", "0123456789abcdef"));
        assertThrows(InvalidKeyException.class, () -> Utils.aesEncrypt("hello", "0123456789abcdefghi"));
    }

    @Test
    public void datesAreFormattedInUtc() {
        // Epoch zero prints as midnight UTC, with milliseconds and a trailing Z.
        assertEquals("1970-01-01T00:00:00.000Z", Utils.formatIsoTimestamp(0));
        // 3,600,000 ms is one hour past the epoch, so the UTC hour reads 01.
        assertEquals("01", Utils.createUtcDateFormat("HH").format(new Date(3_600_000)));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        assertEquals(String.valueOf(utc.get(Calendar.YEAR)), Utils.formatUtcDate("yyyy"));
        // Only the length is checked, since the local year depends on the machine's time zone.
        assertEquals(4, Utils.formatLocalDate("yyyy").length());
        TimeZone zone = TimeZone.getDefault();
        // A fixed zone makes the offset predictable, and finally restores the default so later
        // tests see the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        try {
            assertEquals("+0900", Utils.formatLocalDate("Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void keysAndKeywords() {
        // Lower-case letters, digits and underscores pass; an upper-case letter or a hyphen fails,
        // as does null.
        assertTrue(Utils.isValidKey("abc_1"));
        assertFalse(Utils.isValidKey("Abc-1"));
        assertFalse(Utils.isValidKey(null));
        // null maps to default_instance, and other keys are lower-cased.
        assertEquals("default_instance", Utils.toLowerKey(null));
        assertEquals("abc", Utils.toLowerKey("ABC"));

        assertEquals("", Utils.replaceKeywords(""));
        // Unknown keywords are left untouched; once {now} maps to 5, its text form replaces it.
        assertEquals("at {now}", Utils.replaceKeywords("at {now}"));
        Constants.KEYWORDS.put("{now}", 5);
        assertEquals("at 5", Utils.replaceKeywords("at {now}"));
        // Removed again because KEYWORDS is a shared static map.
        Constants.KEYWORDS.remove("{now}");
    }

    @Test
    public void metaDataAndLogging() {
        assertEquals("sample_app_key", Utils.getMetaDataValue(context, "AdBrixRmAppKey"));
        // A missing meta-data key gives an empty string, not null.
        assertEquals("", Utils.getMetaDataValue(context, "Missing"));

        Utils.setLogEnabled(true);
        // Only the message logged while logging is enabled appears, so there is one entry, reading
        // shown.
        Logger.log(null, "LoggerTest", "shown", android.util.Log.INFO, true);
        Utils.setLogEnabled(false);
        Logger.log(null, "LoggerTest", "hidden", android.util.Log.INFO, true);
        assertEquals(1, ShadowLog.getLogsForTag("LoggerTest").size());
        assertEquals("shown", ShadowLog.getLogsForTag("LoggerTest").get(0).msg);
    }
}
