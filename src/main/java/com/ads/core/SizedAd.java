/*
 * Pairs an AdData with its chosen format and pixel geometry: the ad unit's size, the movie unit's
 * area, the movie's own size and a crop area of the movie. SizePx and AreaPx are mutable holders
 * whose int fields start at zero. AdSession keeps one in an atomic reference and reads its ad
 * field.
 */
package com.ads.core;

class SizedAd {

    static final class SizePx {
        int width;
        int height;

        @Override
        public final String toString() {
            return "SizePx{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    static final class AreaPx {
        int x;
        int y;
        int width;
        int height;

        @Override
        public final String toString() {
            return "AreaPx{" +
                    "x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    private static String TAG = SizedAd.class.getName();

    AdData ad;

    AdFormat adFormat;

    SizePx adUnitSizePx;

    AreaPx movieUnitAreaPx;

    SizePx movieSizePx;

    AreaPx cropAreaOfMoviePx;

    boolean isContentDelivery;

    /**
     * A primitive long, so it is zero rather than null until assigned.
     */
    long impressionTimestampMs;

    @Override
    public String toString() {
        return "SizedAd{" +
                "ad=" + ad +
                ", adFormat=" + adFormat +
                ", adUnitSizePx=" + adUnitSizePx +
                ", movieUnitAreaPx=" + movieUnitAreaPx +
                ", movieSizePx=" + movieSizePx +
                ", cropAreaOfMoviePx=" + cropAreaOfMoviePx +
                ", isContentDelivery=" + isContentDelivery +
                ", impressionTimestampMs=" + impressionTimestampMs +
                '}';
    }
}
