/*
 * Finds the weather API host in the app's "HYPWeatherBasePath" manifest meta-data, falling back to
 * "api.tomorrow.io". The first result is cached in this object.
 */
package co.cyranex.api.weather

import android.content.Context
import android.content.pm.PackageManager

internal object WeatherBasePathResolver {
    private var cachedWeatherBasePath: String? = null

    fun getWeatherBasePath(context: Context): String {
        // Once a value is cached, the context is ignored and the value is never refreshed.
        cachedWeatherBasePath?.also { return it }

        // Any Throwable, such as a missing meta-data bundle or a non-String value, gives the
        // default host, and that default is cached too.
        return try {
            val ai = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val defaultValue = "api.tomorrow.io"

            (ai.metaData.get("HYPWeatherBasePath") as String? ?: defaultValue).also {
                cachedWeatherBasePath = it
            }
        } catch (e: Throwable) {
            "api.tomorrow.io".also {
                cachedWeatherBasePath = it
            }
        }
    }
}
