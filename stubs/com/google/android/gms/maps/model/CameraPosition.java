// Stand-in for com.google.android.gms.maps.model.CameraPosition of the Google Maps SDK (Google Play
// services). Written from this project's callers: the camera's centre and zoom, no tilt or bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
