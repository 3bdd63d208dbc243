// Stand-in for com.google.android.gms.maps.model.GroundOverlay of the Google Maps SDK (Google Play
// services). Written from this project's callers.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Unlike the SDK's class, it has no setters, and its getters echo the options it was added with.
 */
public final class GroundOverlay {
    private final GoogleMap map;
    private final GroundOverlayOptions options;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getLocation();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public float getHeight() {
        return options.getHeight();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public BitmapDescriptor getImage() {
        return options.getImage();
    }

    public void remove() {
        map.removeShape(this);
    }
}
