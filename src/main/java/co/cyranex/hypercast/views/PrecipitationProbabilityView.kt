/*
 * Shows a precipitation probability as text in an inflated layout, and calls invisible() when
 * there is no value or the formatted value reads exactly "0%". The text size can be set in raw
 * pixels from outside.
 */
package co.cyranex.hypercast.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.extensions.invisible
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R

/**
 * Each of the three constructors inflates the same layout into this view, so the value TextView
 * exists whichever constructor the framework calls.
 */
class PrecipitationProbabilityView : LinearLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_precipitation_probability, this)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_precipitation_probability, this)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_precipitation_probability, this)
    }

    fun setProbability(probabilityOfPrecipitation: HYPMeasurement?) {
        probabilityOfPrecipitation?.let {
            val probabilityString = HYPMeasurementFormatter.format(it)
            // The check is on the formatted string, so any measurement that formats to "0%" is
            // hidden, while for example "30%" is written into the TextView before show() is
            // called.
            if (probabilityString == "0%") invisible()
            else {
                val precipitation: TextView = findViewById(R.id.precipitationProbabilityView_value)
                precipitation.text = probabilityString
                show()
            }
        } ?: invisible()
    }

    fun setTextSize(newTextSizePx: Float) {
        val precipitation: TextView = findViewById(R.id.precipitationProbabilityView_value)
        // COMPLEX_UNIT_PX takes the value as raw pixels, with no density or font scaling applied.
        precipitation.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSizePx)
    }
}
