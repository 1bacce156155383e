/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor), which no
 * registry here serves. Keeps the resource id or the bitmap it was made from; nothing is drawn.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

}
