package com.ads.core;

/**
 * Tracks an ad's impressions for AdEventDispatcher.
 */
final class ImpressionTracker {
}
