// Stand-in for com.google.android.gms.location.LocationCallback of Google Play services' location API:
// what FusedLocationProviderClient's stand-in calls with each fix and with the location's availability.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
