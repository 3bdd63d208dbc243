// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK (Google Play services).
// Written from this project's callers: a camera move worked out against the map it is applied to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition resolve(GoogleMap map);
}
