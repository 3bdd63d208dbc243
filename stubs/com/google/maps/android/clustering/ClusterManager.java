// Stand-in for com.google.maps.android.clustering.ClusterManager of the Maps SDK utility library
// (android-maps-utils). Written from this project's callers. cluster() groups the items it holds for
// real: items whose screen positions at the camera's zoom fall in the same 100 dp grid cell form one
// cluster, placed at their mean position; the renderer then draws the clusters as markers.
package com.google.maps.android.clustering;

import android.content.Context;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private static final double GRID_DP = 100.0;

    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private DefaultClusterRenderer<T> renderer;
    private Float lastZoom;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public DefaultClusterRenderer<T> getRenderer() {
        return renderer;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void clearItems() {
        synchronized (items) {
            items.clear();
        }
    }

    public void addItems(Collection<T> newItems) {
        synchronized (items) {
            items.addAll(newItems);
        }
    }

    /** Groups the items at the current zoom and draws the groups; call on the main thread. */
    public void cluster() {
        float zoom = map.getCameraPosition().zoom;
        lastZoom = zoom;
        double worldSize = 256.0 * Math.pow(2, zoom);
        Map<String, List<T>> cells = new LinkedHashMap<>();
        synchronized (items) {
            for (T item : items) {
                LatLng p = item.getPosition();
                double x = (p.longitude + 180.0) / 360.0 * worldSize;
                double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
                double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
                String cell = (long) Math.floor(x / GRID_DP) + ":" + (long) Math.floor(y / GRID_DP);
                List<T> members = cells.get(cell);
                if (members == null) cells.put(cell, members = new ArrayList<>());
                members.add(item);
            }
        }
        List<Cluster<T>> clusters = new ArrayList<>();
        for (List<T> members : cells.values()) clusters.add(new StaticCluster<>(members));
        if (renderer != null) renderer.onClustersChanged(clusters);
    }

    /** Groups again when the zoom changed since the last grouping. */
    @Override
    public void onCameraIdle() {
        if (lastZoom != null && lastZoom != map.getCameraPosition().zoom) cluster();
    }

    private static final class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> members;
        private final LatLng position;

        StaticCluster(List<T> members) {
            this.members = members;
            double lat = 0;
            double lng = 0;
            for (T item : members) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            position = new LatLng(lat / members.size(), lng / members.size());
        }

        @Override public LatLng getPosition() {
            return position;
        }

        @Override public Collection<T> getItems() {
            return members;
        }

        @Override public int getSize() {
            return members.size();
        }
    }
}
