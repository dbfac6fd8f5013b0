/*
 * Empty final class; AdData uses it only as a field type.
 */
package com.ads.core;

final class MovieSize {
}
