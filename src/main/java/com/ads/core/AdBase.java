/*
 * Empty abstract class with no fields or methods, serving only as a supertype.
 */
package com.ads.core;

public abstract class AdBase {}
