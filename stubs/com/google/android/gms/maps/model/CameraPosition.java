/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model.CameraPosition), which no
 * registry here serves. Where the camera points.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
