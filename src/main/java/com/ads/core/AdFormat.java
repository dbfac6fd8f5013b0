/*
 * Enumerates the ad formats; AdKey keeps a set of them per slot.
 */
package com.ads.core;

/**
 * ad formats.
 */
public enum AdFormat {
    INTERSTITIAL_LANDSCAPE,
    INTERSTITIAL_PORTRAIT,
    IN_FEED,
    BOUNCE,
    W320_H180,
    W300_H250,
    CUSTOM_LAYOUT,
    VIDEO_REWARD,
};
