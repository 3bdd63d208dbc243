// Stand-in for com.google.android.gms.location.LocationServices of Google Play services' location API,
// which answers only through Google Play services. Hands out the client below, which answers from
// Android's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
