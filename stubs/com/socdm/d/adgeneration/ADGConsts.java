/*
 * Stand-in for the ad SDK's constants: the error codes a failed ad request reports.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {

    public enum ADGErrorCode {
        EXCEED_LIMIT,
        NEED_CONNECTION,
        NO_AD,
        COMMUNICATION_ERROR
    }
}
