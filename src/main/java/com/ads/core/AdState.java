package com.ads.core;

/**
 * Ad state
 */
public enum AdState {
    /**
     * Initial State
     */
    NOT_LOADED,

    /**
     * During loading
     */
    LOADING,

    /**
     * Loading success
     */
    LOADED,

    /**
     * During displaying
     */
    SHOWING,

    /**
     * After displaying
     */
    CLOSED,

    /**
     * Failed
     */
    ERROR
}
