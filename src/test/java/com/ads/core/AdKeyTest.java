/*
 * Tests for equality, hashing and text forms of ad keys, campaign and creative ids, and sized ads.
 * Two helpers build keys and ids by setting public fields, so each case differs from a reference
 * in exactly one field.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.EnumSet;

public class AdKeyTest {

    private static AdKey key(String adUnitId, EnumSet<AdFormat> formats, boolean sticky) {
        AdKey key = new AdKey();
        key.adUnitId = adUnitId;
        key.formats = formats;
        key.sticky = sticky;
        return key;
    }

    private static CcId ccId(int campaignId, int campaignVersion, int creativeId) {
        CcId id = new CcId();
        id.campaignId = campaignId;
        id.campaignVersion = campaignVersion;
        id.creativeId = creativeId;
        return id;
    }

    @Test
    public void adKeysAreEqualExactlyWhenAllFieldsMatch() {
        AdKey key = key("u", EnumSet.of(AdFormat.W320_H180), true);
        assertEquals(key, key("u", EnumSet.of(AdFormat.W320_H180), true));
        assertEquals(key.hashCode(), key("u", EnumSet.of(AdFormat.W320_H180), true).hashCode());
        assertNotEquals(key, key("v", EnumSet.of(AdFormat.W320_H180), true));
        assertNotEquals(key, key("u", EnumSet.of(AdFormat.IN_FEED), true));
        assertNotEquals(key, key("u", EnumSet.of(AdFormat.W320_H180), false));
        // Null fields must equal null but not a set value. A null format set must also differ from
        // an empty one.
        assertEquals(key(null, null, false), key(null, null, false));
        assertNotEquals(key(null, null, false), key("u", null, false));
        assertNotEquals(key("u", null, false), key("u", EnumSet.noneOf(AdFormat.class), false));
    }

    @Test
    public void ccIdsCompareAndHashTheirThreeIds() {
        assertEquals(ccId(1, 2, 3), ccId(1, 2, 3));
        // 1026 equals 31 × (31 × 1 + 2) + 3, so the expected hash is the three ids folded in order
        // with a multiplier of 31.
        assertEquals(1026, ccId(1, 2, 3).hashCode());
        // Changing only the creative id, or only the campaign version, must break equality.
        assertNotEquals(ccId(1, 2, 3), ccId(1, 2, 4));
        assertNotEquals(ccId(1, 2, 3), ccId(1, 3, 3));
    }

    @Test
    public void adDataAndSizedAdDescribeTheirFields() {
        SizedAd sizedAd = new SizedAd();
        sizedAd.ad = new AdData();
        sizedAd.ad.advertiserName = "adv";
        sizedAd.ad.ccId = ccId(1, 2, 3);
        sizedAd.adFormat = AdFormat.W300_H250;
        // Height is left unset, so the expected text shows its default of 0.
        sizedAd.adUnitSizePx = new SizedAd.SizePx();
        sizedAd.adUnitSizePx.width = 300;
        // Each check passes the full text as its message, so a failure prints what toString
        // produced.
        String text = sizedAd.toString();
        assertTrue(text, text.contains("advertiserName='adv'"));
        assertTrue(text, text.contains("ccId=CcId{campaignId=1, campaignVersion=2, creativeId=3}"));
        assertTrue(text, text.contains("adFormat=W300_H250"));
        assertTrue(text, text.contains("adUnitSizePx=SizePx{width=300, height=0}"));
    }
}
