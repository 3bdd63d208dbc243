/*
 * Exposes the selected asset's weather data and derives, for the day held in dayDate, that day's
 * hourly points and its daily forecast point. The screen observes locationWeatherData, sets
 * dayDate, then passes each loaded value into the two calculate methods, which return null while
 * dayDate is unset.
 */
package co.cyranex.hypercast.modules.forecastDetails.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.cyranex.core.extensions.equalsByDate
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.enterpriseApi.hoursOfDay
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.statefulLiveData.core.StatefulData

import java.util.Date

class ForecastDetailsViewModel(selectedAssetUseCase: ISelectedAssetUseCase) : ViewModel() {

    val locationWeatherData: LiveData<StatefulData<SelectableAssetWeatherData>> = selectedAssetUseCase.selectedAssetWeatherData

    fun calculateSelectedDayHourlyWeatherData(selectableAssetWeatherData: SelectableAssetWeatherData): List<HYPTimelinePoint>? {
        val dayDate = this.dayDate ?: return null

        // An empty result becomes null, so callers handle "no hours for that day" and "no day
        // selected" with one null check.
        return selectableAssetWeatherData.weatherData.hourly.hoursOfDay(dayDate).takeIf { it.isNotEmpty() }
    }
    
    fun calculateSelectedDayWeatherData(selectableAssetWeatherData: SelectableAssetWeatherData): HYPDailyForecastPoint? {
        val dayDate = this.dayDate ?: return null

        // Returns the first daily point whose observation time equalsByDate the selected day, or
        // null when none matches.
        return selectableAssetWeatherData.weatherData.daily.find{ dayDate.equalsByDate(it.observationTime.value) }
    }

    /**
     * Must be set before either calculate method is called, otherwise both return null.
     */
    var dayDate: Date? = null
}
