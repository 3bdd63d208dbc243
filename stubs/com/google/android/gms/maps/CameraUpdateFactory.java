// Stand-in for com.google.android.gms.maps.CameraUpdateFactory of the Google Maps SDK (Google Play
// services). Written from this project's callers; the zoom that fits a box is computed for real on the
// Web Mercator projection (256 dp world at zoom 0).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition resolve(GoogleMap map) {
                return new CameraPosition(map.getCameraPosition().target, zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition resolve(GoogleMap map) {
                return new CameraPosition(latLng, zoom);
            }
        };
    }

    /** Fits the bounds into a width x height pixel box, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition resolve(GoogleMap map) {
                float density = map.density();
                return fit(bounds, width / density, height / density, padding / density);
            }
        };
    }

    /** Fits the bounds into the map view, less the padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition resolve(GoogleMap map) {
                float[] size = map.viewportDp();
                return fit(bounds, size[0], size[1], padding / map.density());
            }
        };
    }

    private static CameraPosition fit(LatLngBounds bounds, float widthDp, float heightDp, float paddingDp) {
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (east < west) east += 360.0;
        double spanX = (east - west) / 360.0 * GoogleMap.TILE_SIZE;
        double top = GoogleMap.worldY(bounds.northeast.latitude, 0);
        double bottom = GoogleMap.worldY(bounds.southwest.latitude, 0);
        double spanY = bottom - top;
        double w = Math.max(1.0, widthDp - 2 * paddingDp);
        double h = Math.max(1.0, heightDp - 2 * paddingDp);
        double zoomX = spanX > 0 ? Math.log(w / spanX) / Math.log(2) : GoogleMap.MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(h / spanY) / Math.log(2) : GoogleMap.MAX_ZOOM;
        double centreX = (west + east) / 2.0;
        LatLng centre = new LatLng(GoogleMap.latitudeOf((top + bottom) / 2.0, 0), centreX);
        return new CameraPosition(centre, (float) Math.min(zoomX, zoomY));
    }
}
