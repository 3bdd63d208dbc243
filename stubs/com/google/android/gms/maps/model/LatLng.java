// Stand-in for com.google.android.gms.maps.model.LatLng of the Google Maps SDK (Google Play services),
// which renders only with Play services on a device. Written from this project's callers.
package com.google.android.gms.maps.model;

/** A latitude (clamped to -90..90) and longitude (wrapped to -180..180) in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        double lng = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        this.longitude = (lng == -180.0 && longitude > 0) ? 180.0 : lng;
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof LatLng)) return false;
        LatLng o = (LatLng) other;
        return Double.compare(latitude, o.latitude) == 0 && Double.compare(longitude, o.longitude) == 0;
    }

    @Override public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
