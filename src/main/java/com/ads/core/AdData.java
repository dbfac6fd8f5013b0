/*
 * Holds one ad's data as package-private fields, plus nested types for media files, click redirect
 * kinds, VAST beacons, payment details and an optional Moat config. Nothing here parses or checks
 * values: each field keeps its default until outside code assigns it, and boxed types such as
 * Long, Integer and Double let a missing value stay null. Each toString joins its fields into a
 * debug string, and the outer one pulls in the nested ones by string concatenation.
 */
package com.ads.core;

import java.util.List;

/**
 * ad data (from JSON)
 */
final class AdData {

    String jsonString;
    String ots;
    /**
     * Boxed, so null stands for no value; the same holds for campaignEndTimestampMs, screenRatio,
     * movieLengthMs and vimpMs.
     */
    Long timestampMs;
    CcId ccId;
    FrequencyCapType frequencyCapType;
    Long campaignEndTimestampMs;
    Double screenRatio;
    MovieSize movieSize;
    Integer movieLengthMs;
    SdkRedirectType sdkRedirectType;
    String appUrl;
    /**
     * Both slot id lists are kept as given; no code here compares them or checks them for overlap.
     */
    List<String> blackListedSlotIds;
    List<String> whiteListedSlotIds;

    NonSharedResource movie;
    NonSharedResource previewImage;
    NonSharedResource postviewImage;
    String adParameter;
    /**
     * restriction and the Object lists below hold untyped values, so readers must cast them before
     * use.
     */
    Object restriction;
    String advertiserName;
    String adTitle;
    String buttonText;
    String descriptionText;
    List<Object> slotToConfigIds;
    List<Object> configWithIds;

    /**
     * Separate from the extraTrackingBeacons list inside Vast; toString prints each of the two on
     * its own.
     */
    List<Object> extraTrackingBeacons;
    Vast vast;

    Long vimpMs;
    ThirdPartyAdFeature thirdPartyAdFeature;

    /**
     * Primitive boolean, so it reads false until set.
     */
    boolean deletedByCachedAdOperation;

    @Override
    public final String toString() {
        // String fields are wrapped in single quotes and others are not, so a null adTitle prints
        // as 'null' while a null vast prints as null.
        return "Ad{" +
                "jsonString='" + jsonString + '\'' +
                ", ots='" + ots + '\'' +
                ", timestampMs=" + timestampMs +
                ", ccId=" + ccId +
                ", frequencyCapType=" + frequencyCapType +
                ", campaignEndTimestampMs=" + campaignEndTimestampMs +
                ", screenRatio=" + screenRatio +
                ", movieSize=" + movieSize +
                ", movieLengthMs=" + movieLengthMs +
                ", sdkRedirectType=" + sdkRedirectType +
                ", appUrl='" + appUrl + '\'' +
                ", blackListedSlotIds=" + blackListedSlotIds +
                ", whiteListedSlotIds=" + whiteListedSlotIds +
                ", movie=" + movie +
                ", previewImage=" + previewImage +
                ", postviewImage=" + postviewImage +
                ", adParameter='" + adParameter + '\'' +
                ", restriction=" + restriction +
                ", advertiserName='" + advertiserName + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", slotToConfigIds=" + slotToConfigIds +
                ", configWithIds=" + configWithIds +
                ", extraTrackingBeacons=" + extraTrackingBeacons +
                ", vast=" + vast +
                ", vimpMs=" + vimpMs +
                ", thirdPartyAdFeature=" + thirdPartyAdFeature +
                ", deletedByCachedAdOperation=" + deletedByCachedAdOperation +
                '}';
    }

    /**
     * The enum Moat Tracking Timing
     */
    enum MoatTrackingTiming {
        OnLoad(0),
        Impression(1);

        /**
         * The code is stored apart from ordinal(), so it stays fixed if the constants are
         * reordered; OnLoad is 0 and Impression is 1.
         */
        final int timingValue;

        MoatTrackingTiming(int timingValue) {
            this.timingValue = timingValue;
        }
    }

    /**
     * Extra moat configuration up from AdData
     */
    static final class MoatAdConfig {
        String partnerCode;
        List<Object> moatAdIds;
        MoatTrackingTiming moatTrackingStartTiming;

        @Override
        public final String toString() {
            return "MoatAdConfig{" +
                    "partnerCode='" + partnerCode + '\'' +
                    ", moatAdIds=" + moatAdIds +
                    ", moatTrackingStartTiming=" + moatTrackingStartTiming +
                    '}';
        }
    }

    /**
     * An AdUnit could have an optional third party feature
     */
    static final class ThirdPartyAdFeature {
        /**
         * Sole field of the feature; when it is null, toString prints moatAdConfig=null.
         */
        MoatAdConfig moatAdConfig;

        @Override
        public final String toString() {
            return "ThirdPartyAdFeature{" +
                    "moatAdConfig=" + moatAdConfig +
                    '}';
        }
    }

    /**
     * Non-shared resource, for movie and images.
     */
    static final class NonSharedResource {
        String url;
        String extension;
        String localPath;
        /**
         * Primitive, so false until assigned; each of the three strings may be null.
         */
        boolean isTotal;

        @Override
        public final String toString() {
            return "NonSharedResource{" +
                    "url='" + url + '\'' +
                    ", extension='" + extension + '\'' +
                    ", localPath='" + localPath + '\'' +
                    ", isTotal=" + isTotal +
                    '}';
        }
    }

    /**
     * The enum Sdk redirect type.
     */
    enum SdkRedirectType {
        REDIRECT_IN_BROWSER(0),
        REDIRECT_IN_WEBVIEW(1),
        BEACON(2),
        REDIRECT_TO_APP(3);

        /**
         * Codes 0 to 3 match the declaration order but are fixed per constant rather than taken
         * from ordinal().
         */
        final int value;

        SdkRedirectType(int value) {
            this.value = value;
        }
    }

    /**
     * vast information for movie ads
     */
    static final class Vast {
        enum BeaconType {
            IMPRESSION(1),
            VIEW_THROUGH(2),
            CLICK(3),
            AT_MS(4);

            /**
             * Codes start at 1, one above ordinal(): CLICK has ordinal 2 and value 3.
             */
            final int value;

            BeaconType(int value) {
                this.value = value;
            }
        }

        String clickThrough;
        List<Object> extraTrackingBeacons;
        PaymentInfo paymentInfo;

        @Override
        public final String toString() {
            return "Vast{" +
                    "clickThrough='" + clickThrough + '\'' +
                    ", extraTrackingBeacons=" + extraTrackingBeacons +
                    ", paymentInfo=" + paymentInfo +
                    '}';
        }

        /**
         * The payment information.
         */
        static final class PaymentInfo {
            BeaconType paymentBeaconType;
            String paymentPayload;
            /**
             * Boxed Integer, so unlike an int it can be null.
             */
            Integer timeInMs;

            @Override
            public final String toString() {
                return "PaymentInfo{" +
                        "paymentBeaconType=" + paymentBeaconType +
                        ", paymentPayload='" + paymentPayload + '\'' +
                        ", timeInMs=" + timeInMs +
                        '}';
            }
        }
    }
}
