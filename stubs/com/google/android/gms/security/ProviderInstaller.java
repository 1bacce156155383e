/*
 * Stand-in for Google Play services base (com.google.android.gms.security.ProviderInstaller), which no
 * registry here serves. There is no Play services security provider to install: the platform's own
 * providers stay in use, so it returns normally.
 */
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
    }
}
