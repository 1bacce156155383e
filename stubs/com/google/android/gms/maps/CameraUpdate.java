/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.CameraUpdate), which no registry
 * here serves. A camera move that GoogleMap.moveCamera applies: a new target, a zoom, or bounds to show.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
