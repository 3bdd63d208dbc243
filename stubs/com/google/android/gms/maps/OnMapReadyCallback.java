// Stand-in for com.google.android.gms.maps.OnMapReadyCallback of the Google Maps SDK (Google Play
// services). Written from this project's callers.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
