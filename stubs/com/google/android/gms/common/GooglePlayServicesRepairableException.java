/*
 * Stand-in for a Play services exception that ProviderInstaller.installIfNeeded may throw.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
