// Stand-in for com.google.android.gms.maps.SupportMapFragment of the Google Maps SDK, which renders
// only with Google Play services on a device. A plain host stand-in written from this project's callers:
// the fragment's view is a plain map surface (no map is drawn) whose taps, long presses and drags reach
// the GoogleMap, and getMapAsync hands that GoogleMap to the callback on the main thread once the view
// exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map = new GoogleMap(surface);
        surface.map = map;
        return surface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waitingCallbacks) deliver(callback);
        waitingCallbacks.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && getView() != null) {
            deliver(callback);
        } else {
            waitingCallbacks.add(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        final GoogleMap readyMap = map;
        mainHandler.post(() -> callback.onMapReady(readyMap));
    }

    /** The map view: a plain surface that turns touches into map gestures. */
    static final class MapSurface extends View {
        GoogleMap map;
        private final GestureDetector gestures;

        MapSurface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(170, 211, 223));
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override public boolean onSingleTapUp(MotionEvent e) {
                    map.performClick(at(e));
                    return true;
                }

                @Override public void onLongPress(MotionEvent e) {
                    map.performLongClick(at(e));
                }

                @Override public boolean onScroll(MotionEvent first, MotionEvent e, float dx, float dy) {
                    float density = getResources().getDisplayMetrics().density;
                    float[] size = map.viewportDp();
                    CameraPosition camera = map.getCameraPosition();
                    LatLng target = map.fromScreen(size[0] / 2 + dx / density, size[1] / 2 + dy / density);
                    map.performGestureMove(target, camera.zoom);
                    return true;
                }
            });
        }

        private LatLng at(MotionEvent e) {
            float density = getResources().getDisplayMetrics().density;
            return map.fromScreen(e.getX() / density, e.getY() / density);
        }

        @Override public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event) || super.onTouchEvent(event);
        }

        @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            map.requestTiles();
        }
    }
}
