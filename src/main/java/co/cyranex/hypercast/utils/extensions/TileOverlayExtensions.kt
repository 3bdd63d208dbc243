/*
 * Shows an overlay at half transparency and hides it by making it fully transparent.
 */
package co.cyranex.hypercast.utils.extensions

import com.google.android.gms.maps.model.TileOverlay

fun TileOverlay.show() {
    transparency = 0.5f
}

fun TileOverlay.hide() {
    transparency = 1f
}
