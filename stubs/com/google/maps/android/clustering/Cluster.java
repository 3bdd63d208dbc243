// Stand-in for com.google.maps.android.clustering.Cluster of the Maps SDK utility library
// (android-maps-utils). Written from this project's callers: items grouped at one position.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;
import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
