/*
 * Lists the frequency cap kinds an AdData can carry.
 */
package com.ads.core;

enum FrequencyCapType {
    NONE, START, VIEW_THROUGH
}
