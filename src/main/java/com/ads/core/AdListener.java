package com.ads.core;

/**
 * Listener of an AdView's events.
 */
public interface AdListener {
}
