/*
 * Turns a Places result into a map point asset, or returns null when the name, address,
 * coordinates or id is missing.
 */
package co.cyranex.hypercast.utils.extensions

import co.cyranex.hypmap.assets.concretes.PointMapAsset
import com.google.android.libraries.places.api.model.Place

fun Place.isDataValid(): Boolean {
    return this.name != null && this.address != null && this.latLng != null && this.id != null
}

fun Place.toPointMapAsset(): PointMapAsset? {
    if (!isDataValid())
        return null
    // The non-null assertions hold because isDataValid checked these fields first.
    return PointMapAsset(coordinate = latLng!!.toCoordinate(), name = name!!)
}
