/*
 * Value type made of campaign id, campaign version and creative id; equals compares all three ints
 * and hashCode mixes the same three.
 */
package com.ads.core;

final class CcId {

    int campaignId;
    int campaignVersion;
    int creativeId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CcId oth = (CcId) obj;
        if (campaignId != oth.campaignId) return false;
        if (campaignVersion != oth.campaignVersion) return false;
        if (creativeId != oth.creativeId) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = campaignId;
        // Ids 1, 2 and 3 give (1*31+2)*31+3 = 1026; large ids simply wrap on int overflow.
        result = result * 31 + campaignVersion;
        result = result * 31 + creativeId;
        return result;
    }

    @Override
    public final String toString() {
        return "CcId{" +
                "campaignId=" + campaignId +
                ", campaignVersion=" + campaignVersion +
                ", creativeId=" + creativeId +
                '}';
    }
}
