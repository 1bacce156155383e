/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model.Marker), which no registry
 * here serves. Keeps its position and tag; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        position = latlng;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
