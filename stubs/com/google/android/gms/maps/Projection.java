// Stand-in for com.google.android.gms.maps.Projection of the Google Maps SDK (Google Play services).
// Written from this project's callers: the region of the earth the map view shows for the camera at the
// time the projection was taken.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
