/*
 * Holds timeline playback values and builds a rain series whose length comes from
 * ChartConstants.totalSamples and whose intensity changes every step entries.
 */
package co.cyranex.hypercast.utils.constants

import android.content.Context
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.hypercast.modules.map.ui.timeline.PrecipitationTimelineChartEntry
import co.cyranex.presentationmapper.ParameterPresentation
import java.util.Date
import java.util.Random

object TimelineConstants {
    // Sample rain entries, one per minute, with a random intensity changing every `step` samples
    fun getPointList(context: Context): List<PrecipitationTimelineChartEntry> =
        mutableListOf<PrecipitationTimelineChartEntry>().apply {

            // Overwritten at i = 0, since 0 % step is 0.
            var precipitation = 3
            // The range is inclusive, so totalSamples 720 yields 721 entries.
            for (i in 0..ChartConstants.totalSamples) {
                // nextInt(2) gives 0 or 1, so the intensity is 3 or 4; with step 5 it is redrawn
                // at i = 0, 5, 10 and so on.
                if (i % step == 0) precipitation = Random().nextInt(2).plus(3)
                // Epoch milliseconds: the fixed negative start plus i minutes, e.g. i = 2 adds
                // 120000.
                val date = (-21540000L).plus(i * 60 * 1000L)
                this.add(
                    PrecipitationTimelineChartEntry(
                        precipitation.toFloat(),
                        WeatherUnits.MillimeterPerHour,
                        ParameterPresentation(
                            parameterValue = 0.0,
                            parameterColor = context.resources.getColor(PrecipitationType.Rain.getColor())
                        ),
                        i,
                        PrecipitationType.Rain,
                        WeatherCode.Rain.displayName,
                        Date(date),
                        date,
                        0F
                    )
                )
            }
        }.toList()

    const val playRange = 120
    const val step = 5
    const val period = 500L
}
