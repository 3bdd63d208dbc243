// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK, which renders only with
// Google Play services on a device. A plain host stand-in written from this project's callers: it keeps
// the camera, markers, polygons, ground and tile overlays, style and listeners it is given, asks each
// tile overlay's TileProvider for the tiles in view on worker threads, and calls the camera listeners on
// the main thread after each move. It draws nothing; what a touch on the map would do is reached through
// performClick / performLongClick / performGestureMove (the map view calls them on touches).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera changes here take effect at once, and their listeners run later from one main-thread
 * post. getMarkers, getPolygons, getGroundOverlays, getTileOverlays, getMapStyle, removeShape and
 * the perform methods are extras that the SDK's GoogleMap does not offer.
 */
public final class GoogleMap {
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    static final double TILE_SIZE = 256.0;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final float MARKER_HIT_RADIUS_DP = 24f;

    private static final ExecutorService TILE_WORKERS = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "map-stand-in-tiles");
        thread.setDaemon(true);
        return thread;
    });

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();
    private final List<GroundOverlay> groundOverlays = new CopyOnWriteArrayList<>();
    private final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private float minZoom = MIN_ZOOM;
    private float maxZoom = MAX_ZOOM;
    private MapStyleOptions mapStyle;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    /** Created by SupportMapFragment for its map view. */
    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        float[] size = viewportDp();
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(size[0], 0);
        LatLng nearLeft = fromScreen(0, size[1]);
        LatLng nearRight = fromScreen(size[0], size[1]);
        LatLngBounds bounds;
        if (size[0] / TILE_SIZE * 360.0 / Math.pow(2, cameraPosition.zoom) >= 360.0) {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180), new LatLng(farRight.latitude, 180));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude),
                    new LatLng(farRight.latitude, nearRight.longitude));
        }
        return new Projection(new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds));
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = Math.max(MIN_ZOOM, zoom);
        if (maxZoom < minZoom) maxZoom = minZoom;
        if (cameraPosition.zoom < minZoom) moveTo(cameraPosition, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = Math.min(MAX_ZOOM, zoom);
        if (minZoom > maxZoom) minZoom = maxZoom;
        if (cameraPosition.zoom > maxZoom) moveTo(cameraPosition, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.resolve(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * The SDK animates the camera over time and calls onCameraMove repeatedly before onCameraIdle.
     * This stub jumps straight to the target, exactly like moveCamera, and each listener fires
     * once.
     */
    public void animateCamera(CameraUpdate update) {
        moveTo(update.resolve(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * Always returns true, whereas the SDK returns false when it finds problems parsing the style.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        requestTiles(overlay);
        return overlay;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, polygon and overlay. */
    public void clear() {
        for (TileOverlay overlay : tileOverlays) overlay.remove();
        markers.clear();
        polygons.clear();
        groundOverlays.clear();
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    // Read-back of what the map holds.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** Called by the shapes' remove(). */
    public void removeShape(Object shape) {
        markers.remove(shape);
        polygons.remove(shape);
        groundOverlays.remove(shape);
        tileOverlays.remove(shape);
    }

    // What a touch on the map does.

    /** A long press at the point. */
    public void performLongClick(LatLng point) {
        if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(point);
    }

    /** A tap at the point: the top-most marker within reach, else a clickable polygon holding it. */
    public void performClick(LatLng point) {
        float[] tap = toScreen(point);
        float radius = MARKER_HIT_RADIUS_DP;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] at = toScreen(marker.getPosition());
            // The hit test is a fixed 24 dp circle around the marker's position, not the bounds of
            // its icon as in the SDK.
            if (Math.hypot(at[0] - tap[0], at[1] - tap[1]) <= radius) {
                // The listener's result is ignored here. In the SDK a false result lets the
                // default behaviour run, which moves the camera to the marker and opens its info
                // window.
                if (onMarkerClickListener != null) onMarkerClickListener.onMarkerClick(marker);
                return;
            }
        }
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (polygon.isClickable() && polygon.containsPoint(point)) {
                if (onPolygonClickListener != null) onPolygonClickListener.onPolygonClick(polygon);
                return;
            }
        }
    }

    /** A drag or pinch that brings the camera to the target and zoom, if the gestures are enabled. */
    public void performGestureMove(LatLng target, float zoom) {
        boolean zoomed = zoom != cameraPosition.zoom;
        if (!uiSettings.isScrollGesturesEnabled() || (zoomed && !uiSettings.isZoomGesturesEnabled())) return;
        moveTo(new CameraPosition(target, zoom), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    // Camera and projection.

    private void moveTo(CameraPosition position, int reason) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, position.zoom));
        cameraPosition = new CameraPosition(position.target, zoom);
        mainHandler.post(() -> {
            if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
            requestTiles();
        });
    }

    /** Asks every tile overlay for the tiles in view that it does not hold yet. */
    void requestTiles() {
        for (TileOverlay overlay : tileOverlays) requestTiles(overlay);
    }

    private void requestTiles(TileOverlay overlay) {
        int zoom = (int) Math.floor(cameraPosition.zoom);
        double scale = Math.pow(2, zoom - cameraPosition.zoom);
        float[] size = viewportDp();
        double centreX = worldX(cameraPosition.target.longitude, zoom);
        double centreY = worldY(cameraPosition.target.latitude, zoom);
        int count = 1 << zoom;
        int left = (int) Math.floor((centreX - size[0] / 2 * scale) / TILE_SIZE);
        int right = (int) Math.floor((centreX + size[0] / 2 * scale) / TILE_SIZE);
        int top = Math.max(0, (int) Math.floor((centreY - size[1] / 2 * scale) / TILE_SIZE));
        int bottom = Math.min(count - 1, (int) Math.floor((centreY + size[1] / 2 * scale) / TILE_SIZE));
        if (right - left >= count) {
            left = 0;
            right = count - 1;
        }
        for (int x = left; x <= right; x++) {
            final int tileX = ((x % count) + count) % count;
            for (int y = top; y <= bottom; y++) {
                final int tileY = y;
                if (!overlay.startRequest(tileX, tileY, zoom)) continue;
                TILE_WORKERS.execute(() -> {
                    Tile tile = null;
                    try {
                        // An overlay removed while its request waited is asked no more.
                        if (!overlay.isRemoved()) tile = overlay.getTileProvider().getTile(tileX, tileY, zoom);
                    } finally {
                        overlay.finishRequest(tileX, tileY, zoom, tile);
                    }
                });
            }
        }
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The map view's size in dp, or the screen's while the view is not laid out. */
    float[] viewportDp() {
        float density = density();
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new float[] {width / density, height / density};
    }

    /** The point at x, y dp from the view's top-left corner. */
    LatLng fromScreen(float x, float y) {
        float[] size = viewportDp();
        float zoom = cameraPosition.zoom;
        double worldX = worldX(cameraPosition.target.longitude, zoom) + x - size[0] / 2;
        double worldY = worldY(cameraPosition.target.latitude, zoom) + y - size[1] / 2;
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        worldY = Math.max(0, Math.min(worldSize, worldY));
        return new LatLng(latitudeOf(worldY, zoom), worldX / worldSize * 360.0 - 180.0);
    }

    /** The point's x, y in dp from the view's top-left corner. */
    float[] toScreen(LatLng point) {
        float[] size = viewportDp();
        float zoom = cameraPosition.zoom;
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double dx = worldX(point.longitude, zoom) - worldX(cameraPosition.target.longitude, zoom);
        if (dx > worldSize / 2) dx -= worldSize;
        if (dx < -worldSize / 2) dx += worldSize;
        double dy = worldY(point.latitude, zoom) - worldY(cameraPosition.target.latitude, zoom);
        return new float[] {(float) (size[0] / 2 + dx), (float) (size[1] / 2 + dy)};
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, zoom);
    }

    static double latitudeOf(double worldY, double zoom) {
        double n = Math.PI * (1 - 2 * worldY / (TILE_SIZE * Math.pow(2, zoom)));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
