/*
 * Stand-in for Play services' ProviderInstaller, which is not part of this project: the JVM's and
 * Robolectric's security providers already speak TLS 1.2, so there is nothing to install.
 */
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    /**
     * Does nothing and never throws, unlike Play services, which may update the security provider.
     */
    public static void installIfNeeded(Context context) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
