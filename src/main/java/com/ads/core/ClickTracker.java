package com.ads.core;

/**
 * Tracks an ad's clicks for AdEventDispatcher.
 */
final class ClickTracker {
}
