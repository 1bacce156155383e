/*
 * Stand-in for Google Play services base (com.google.android.gms.common.GooglePlayServicesNotAvailableException),
 * which no registry here serves. Checked, as the real one.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {

    private static final long serialVersionUID = 1L;
}
