/*
 * Turns the selected asset's weather data into a list of daily forecast UI models exposed as
 * LiveData. Each upstream value goes through createForecastItems, which pairs every daily point
 * that has an observation time with that day's hourly points and an optional day/night summary.
 * The result is wrapped as a success state.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.cyranex.core.common.getDayNightForecastSummaries
import co.cyranex.core.common.hasAllHoursInDay
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.enterpriseApi.hoursOfDay
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.map
import co.cyranex.statefulLiveData.core.mapToLiveData
import java.util.Date

class DailyForecastViewModel(selectedAssetUseCase: ISelectedAssetUseCase) : ViewModel() {

    /**
     * Each emission of the selected asset's weather data rebuilds the whole list.
     */
    val dailyForecast: LiveData<StatefulData<List<ForecastItemUIModel>>> =
        selectedAssetUseCase.selectedAssetWeatherData
            .map {
                createForecastItems(it)
            }.mapToLiveData()

    private fun createForecastItems(
        locationWeatherData: SelectableAssetWeatherData
    ): StatefulData<List<ForecastItemUIModel>> = locationWeatherData.weatherData.daily.mapNotNull { dailyForecastPoint ->
        val observationDate = dailyForecastPoint.observationTime.value ?: return@mapNotNull null
        // Selects the hourly points that hoursOfDay matches to this day's date.
        val day = locationWeatherData.weatherData.hourly.hoursOfDay(observationDate)
        return@mapNotNull createForecastUIModel(
            location = locationWeatherData.asset.location,
            dayDate = observationDate,
            dailyForecastPoint = dailyForecastPoint,
            hourlyPointsForDay = day
        )
    }.let {
        // Always Success, even when every point was dropped and the list is empty.
        StatefulData.Success(it)
    }

    private fun createForecastUIModel(
        location: HYPLocation,
        dayDate: Date,
        dailyForecastPoint: HYPDailyForecastPoint,
        hourlyPointsForDay: List<HYPTimelinePoint>
    ) = ForecastItemUIModel(
        location,
        dayDate,
        dailyForecastPoint,
        hourlyPointsForDay.getDayNightForecastSummary()
    )

    /**
     * A summary is built only when hasAllHoursInDay holds; a partial day gives the UI model a null
     * summary.
     */
    private fun List<HYPTimelinePoint>.getDayNightForecastSummary() =
        if (hasAllHoursInDay()) {
            getDayNightForecastSummaries()
        } else {
            null
        }
}
