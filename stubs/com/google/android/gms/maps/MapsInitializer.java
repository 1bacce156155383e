/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.MapsInitializer), which no registry
 * here serves. There is nothing to load, so it always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
