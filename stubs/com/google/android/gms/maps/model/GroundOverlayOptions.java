// Stand-in for com.google.android.gms.maps.model.GroundOverlayOptions of the Google Maps SDK (Google
// Play services). Written from this project's callers.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private BitmapDescriptor image;
    private LatLng location;
    private float width;
    private float height;
    private float zIndex;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /** Centres the image on the location, width and height in metres. */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLng getLocation() {
        return location;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getZIndex() {
        return zIndex;
    }
}
