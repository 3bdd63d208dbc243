// Stand-in for com.google.android.gms.maps.model.TileOverlay of the Google Maps SDK (Google Play
// services). Written from this project's callers. The map asks the overlay's TileProvider for the tiles
// in view on worker threads (whatever the transparency, as hidden overlays are preloaded) and the
// overlay keeps what it got.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TileOverlay {
    private final GoogleMap map;
    private final TileProvider tileProvider;
    private volatile float transparency;
    private volatile boolean removed;
    private final Map<String, Tile> tiles = new HashMap<>();
    private final Set<String> pending = new HashSet<>();

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.tileProvider = options.getTileProvider();
        this.transparency = options.getTransparency();
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        removed = true;
        map.removeShape(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /** The tile the provider gave for x, y and zoom, or null if none (yet). */
    public synchronized Tile getLoadedTile(int x, int y, int zoom) {
        return tiles.get(key(x, y, zoom));
    }

    /** Waits until no tile request of this overlay is outstanding; false on time-out. */
    public synchronized boolean awaitTiles(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!pending.isEmpty()) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    /** Called by the map: true when the tile is neither loaded nor already asked for. */
    public synchronized boolean startRequest(int x, int y, int zoom) {
        String key = key(x, y, zoom);
        if (removed || tiles.containsKey(key) || pending.contains(key)) return false;
        pending.add(key);
        return true;
    }

    /** Called by the map's worker thread once the provider answered (null: asked again later). */
    public synchronized void finishRequest(int x, int y, int zoom, Tile tile) {
        String key = key(x, y, zoom);
        pending.remove(key);
        if (tile != null && !removed) tiles.put(key, tile);
        notifyAll();
    }

    private static String key(int x, int y, int zoom) {
        return zoom + "/" + x + "/" + y;
    }
}
