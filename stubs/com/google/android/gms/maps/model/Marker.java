// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps SDK (Google Play services).
// Written from this project's callers. A marker is one object per addMarker call, equal only to itself.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Takes the marker off its map; a second call does nothing. */
    public void remove() {
        map.removeShape(this);
    }
}
