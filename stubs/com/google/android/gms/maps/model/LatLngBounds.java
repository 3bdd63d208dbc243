// Stand-in for com.google.android.gms.maps.model.LatLngBounds of the Google Maps SDK (Google Play
// services). Written from this project's callers; the geometry is computed for real.
package com.google.android.gms.maps.model;

/** A latitude/longitude box; a box whose west edge lies east of its east edge crosses the 180th meridian. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) return false;
        if (southwest.longitude <= northeast.longitude) {
            return point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
        }
        return point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
    }

    public LatLng getCenter() {
        double east = northeast.longitude;
        if (southwest.longitude > east) east += 360.0;
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0, (southwest.longitude + east) / 2.0);
    }

    @Override public boolean equals(Object other) {
        if (!(other instanceof LatLngBounds)) return false;
        LatLngBounds o = (LatLngBounds) other;
        return southwest.equals(o.southwest) && northeast.equals(o.northeast);
    }

    @Override public int hashCode() {
        return southwest.hashCode() * 31 + northeast.hashCode();
    }

    @Override public String toString() {
        return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
    }
}
