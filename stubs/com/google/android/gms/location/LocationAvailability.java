// Stand-in for com.google.android.gms.location.LocationAvailability of Google Play services' location
// API: whether a location can be had at all.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
