/*
 * Stand-in for the ad SDK's listener of ad requests.
 */
package com.socdm.d.adgeneration;

public abstract class ADGListener {

    public abstract void onReceiveAd();

    public abstract void onFailedToReceiveAd(ADGConsts.ADGErrorCode errorCode);
}
