/*
 * Identifies an ad slot by unit id, format set and sticky flag, with null-safe value equality over
 * those three public fields.
 */
package com.ads.core;

import java.util.EnumSet;

/**
 * Key for an ad slot.
 */
public class AdKey {

    public String adUnitId;
    public EnumSet<AdFormat> formats;
    public boolean sticky;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a subclass instance never equals a plain AdKey.
        if (o == null || getClass() != o.getClass()) return false;

        AdKey adKey = (AdKey) o;

        if (sticky != adKey.sticky) return false;
        if (adUnitId != null ? !adUnitId.equals(adKey.adUnitId) : adKey.adUnitId != null)
            return false;
        //noinspection RedundantIfStatement
        if (formats != null ? !formats.equals(adKey.formats) : adKey.formats != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = adUnitId != null ? adUnitId.hashCode() : 0;
        // With a null id, null formats and sticky true, the result is 31*0+0, then 31*0+1 = 1; set
        // hashing ignores member order.
        result = 31 * result + (formats != null ? formats.hashCode() : 0);
        result = 31 * result + (sticky ? 1 : 0);
        return result;
    }
}
