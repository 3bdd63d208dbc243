// Stand-in for com.google.android.gms.maps.model.TileProvider of the Google Maps SDK (Google Play
// services). Written from this project's callers. The stand-in map calls getTile on its own worker
// threads, never on the main thread, as the SDK does.
package com.google.android.gms.maps.model;

public interface TileProvider {
    /** The tile at x, y (XYZ numbering) and zoom, or null when it can't be had now. */
    Tile getTile(int x, int y, int zoom);
}
