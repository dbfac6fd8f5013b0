package com.ads.core;

/**
 * An ad: implemented by AdView and AdHolder.
 */
public interface Ad {
}
