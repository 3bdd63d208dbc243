package co.cyranex.hypmap.utils

import android.content.Context

object GeocoderManagerProvider {
    private var cachedGeocoderManager: IGeocoderManager? = null

    /**
     * One manager for the process, built on the application context of the first caller.
     */
    fun get(context: Context): IGeocoderManager = cachedGeocoderManager
        ?: GeocoderManager(context.applicationContext ?: context).also { cachedGeocoderManager = it }
}
