package co.cyranex.hypercast.utils.enums

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import co.cyranex.hypercast.R

/**
 * Maps weather parameters to a label string resource and an icon resource, and resolves both
 * through a Context. Its entries differ from WeatherParams: this enum has AIR_QUALITY but no
 * temperature or precipitation entries.
 */
enum class WeatherParamsResources(private val stringId: Int, private val drawableId: Int) {
    HUMIDITY(
        R.string.parameter_humidity, R.drawable.ic_humidity
    ),
    WIND_SPEED(
        R.string.parameter_wind_speed, R.drawable.ic_wind_speed
    ),
    PRESSURE(
        R.string.parameter_pressure, R.drawable.ic_pressure
    ),
    DEW_POINT(
        R.string.parameter_dewpoint, R.drawable.ic_dew_point
    ),
    VISIBILITY(
        R.string.parameter_visibility, R.drawable.ic_visibility
    ),
    AIR_QUALITY(
        R.string.parameter_airquality, R.drawable.ic_air_quality
    );

    fun asString(context: Context): String = context.getString(this.stringId)

    /**
     * ContextCompat resolves the drawable against the context's theme and returns a nullable
     * result, so callers must handle null.
     */
    fun asDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, this.drawableId)
}
