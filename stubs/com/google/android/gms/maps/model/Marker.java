/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps.model.Marker), which no registry
 * here serves. Keeps its position, icon and tag; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private LatLng position;
    private final BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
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

    /** The icon it was added with (read back by tests; not in the real library). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
