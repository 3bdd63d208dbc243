// Stand-in for com.google.maps.android.clustering.ClusterItem of the Maps SDK utility library
// (android-maps-utils). Written from this project's callers.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
