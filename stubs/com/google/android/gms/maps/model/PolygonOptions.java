// Stand-in for com.google.android.gms.maps.model.PolygonOptions of the Google Maps SDK (Google Play
// services). Written from this project's callers.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private boolean clickable;
    private int fillColor;
    /**
     * strokeColor starts at 0, which is fully transparent, in this stub, unlike the Maps SDK,
     * where a polygon's default stroke colour is opaque black.
     */
    private int strokeColor;
    private float strokeWidth = 10f;
    private int strokeJointType = JointType.DEFAULT;

    public PolygonOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeJointType(int jointType) {
        this.strokeJointType = jointType;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeJointType() {
        return strokeJointType;
    }
}
