// Stand-in for com.google.android.gms.location.FusedLocationProviderClient of Google Play services'
// location API, which answers only through Google Play services. Written from this project's callers: it
// answers from Android's own LocationManager, the freshest last known fix of the enabled providers first,
// then each enabled provider's updates, on the given looper; with no provider enabled the location is
// reported unavailable.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new ConcurrentHashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        Handler handler = new Handler(looper);
        List<String> providers = locationManager.getProviders(true);
        if (providers.isEmpty()) {
            handler.post(() -> callback.onLocationAvailability(new LocationAvailability(false)));
            return;
        }
        Location lastKnown = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        if (lastKnown != null) {
            Location fix = lastKnown;
            handler.post(() -> {
                if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(fix);
                }
            });
        }
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
