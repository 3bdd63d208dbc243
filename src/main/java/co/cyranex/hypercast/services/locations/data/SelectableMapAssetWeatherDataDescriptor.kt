/*
 * Loads everything shown for one selected map asset as a single cacheable, cancelable data store
 * request: minute and hourly timelines, a daily forecast, the time zone and, when the user session
 * has the METAR feature, the nearest airport. The request body starts these fetches concurrently
 * in the coroutine scope it runs in, awaits the time zone first and writes it onto the asset's
 * location, then assembles a SelectableAssetWeatherData stamped with the current time. Results are
 * cached per coordinate for 300 seconds under one shared data store key that observers use to
 * receive them.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.aviation.IGetNearestAirportApi
import co.cyranex.api.internalBackendApi.aviation.NearestAirportResponse
import co.cyranex.api.timeZoneDbApi.timeZone.ITimeZoneApi
import co.cyranex.api.weather.timelines.ITimelinesWeatherApi
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.addMinutes
import co.cyranex.core.extensions.unitSystem
import co.cyranex.core.extensions.subtractMinutes
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimeline
import co.cyranex.datastore.DataStoreKey
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.ICancelableDataDescriptor
import co.cyranex.datastore.dataDescriptors.ILoadingInfoDataDescriptor
import co.cyranex.datastore.dataDescriptors.ISimpleCacheableDataDescriptor
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypercast.services.locations.domain.WeatherData
import co.cyranex.hypercast.services.weatherDataScopeProvider.IWeatherDataScopeProvider
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

private const val NOWCAST_MINUTES_BEFORE = 360

private const val NOWCAST_MINUTES_AFTER = 360

class SelectableMapAssetWeatherDataDescriptor(
    private val selectableMapAsset: ISelectableMapAsset,
    private val timelinesApi: ITimelinesWeatherApi,
    private val timeZoneApi: ITimeZoneApi,
    private val getNearestAirportApi: IGetNearestAirportApi,
    private val unitSystem: UnitSystem?,
    private val weatherDataScopeProvider: IWeatherDataScopeProvider,

    override val loadingFunction: (Any?) -> Any?
) : ICancelableDataDescriptor,
    ILoadingInfoDataDescriptor,
    ISimpleCacheableDataDescriptor
{
    companion object {
        val dataStoreKey = DataStoreKey("SelectableMapAssetWeatherData")
    }

    // All instances share this key, so observers of dataStoreKey see results for any asset, while
    // cacheKey keeps the cached entries apart per coordinate.
    override val key = dataStoreKey
    override val isCancelable = true
    override val cacheTTLInSeconds = 300
    override val loadingExistingDataReadPolicy = ExistingDataReadPolicy.IgnoreExisting
    override val existingDataReadPolicy = ExistingDataReadPolicy.ReadFromCache
    // The device locale's unit system is used when none was passed in. All fetches run as async
    // children of the request's scope, so cancelling the request cancels them, and an exception in
    // any of them fails the whole request.
    override val request: suspend CoroutineScope.() -> Any =  {
        val unitSystem = unitSystem ?: Locale.getDefault().unitSystem
        val coordinate = selectableMapAsset.location.coordinate
        val timelinesDeferred = async {
            getTimelines(coordinate, unitSystem)
        }
        val dailyTimelineDeferred = async {
            getDailyTimeline(coordinate, unitSystem)
        }
        val timeZoneDeferred = async {
            timeZoneApi.getTimeZone(coordinate)
        }
        val nearestAirportDeferred = getNearestAirportDeferredAsync(this)

        selectableMapAsset.location.timezone = timeZoneDeferred.await()

        val timelines = timelinesDeferred.await()

        SelectableAssetWeatherData(
            WeatherData(
                timelines.nowcast,
                dailyTimelineDeferred.await(),
                timelines.hourly,
                nearestAirportDeferred?.await()?.airport,
            ),
            selectableMapAsset,
            SystemDate.now()
        )
    }

    // The lambda asks the provider for the scope each time it is invoked, not once at
    // construction.
    override val scope = { weatherDataScopeProvider.getWeatherDataScope() }

    // Built from the coordinate's string form, so two assets at the same coordinate share a cache
    // entry.
    override val cacheKey: String
        get() = "SelectableMapAssetWeatherData_${selectableMapAsset.location.coordinate}"

    private suspend fun getTimelines(
        coordinate: Coordinate,
        unitSystem: UnitSystem
    ): TimelinesWeather {

        // Captured once so the nowcast window and the hourly cut-off use the same reference time.
        val now = SystemDate.now()
        val timelines = timelinesApi.getTimeline(coordinate).timelines
        // Keeps 1m intervals starting within six hours either side of now, bounds included: with
        // now at 12:00, an interval at 05:59 is dropped and one at 18:00 is kept; each kept point
        // is converted to the unit system.
        val nowcastTimeline = timelines.firstOrNull { it.timestep == "1m" }?.intervals?.mapNotNull {
            val from = now.subtractMinutes(6 * 60)
            val to = now.addMinutes(6 * 60)
            return@mapNotNull if (it.startTime >= from && it.startTime <= to) {
                it.toHYPTimelinePoint().getForUnitSystem(unitSystem)
            } else {
                return@mapNotNull null
            }
        }
        // Keeps only 1h intervals starting at or after now: with now at 12:30, the 12:00 interval
        // is dropped and 13:00 is kept.
        val hourlyTimeline = timelines.firstOrNull { it.timestep == "1h" }?.intervals?.mapNotNull {
            return@mapNotNull if (it.startTime >= now) {
                it.toHYPTimelinePoint().getForUnitSystem(unitSystem)
            } else {
                return@mapNotNull null
            }
        }
        // A missing timestep yields an empty timeline rather than null.
        return TimelinesWeather(
            HYPTimeline(nowcastTimeline?.toTypedArray() ?: arrayOf()),
            HYPTimeline(hourlyTimeline?.toTypedArray() ?: arrayOf()),
        )
    }

    private suspend fun getDailyTimeline(
        coordinate: Coordinate,
        unitSystem: UnitSystem
    ): Array<HYPDailyForecastPoint> {
        val timelines = timelinesApi.getDailyTimeline(coordinate).timelines
        // Every 1d interval is converted with no time filter; a missing daily timeline gives an
        // empty array.
        return timelines.firstOrNull { it.timestep == "1d" }?.intervals?.map {
            it.toHYPDailyForecastPoint().getForUnitSystem(unitSystem)
        }?.toTypedArray() ?: arrayOf()
    }

    private fun getNearestAirportDeferredAsync(coroutineScope: CoroutineScope): Deferred<NearestAirportResponse?>? {
        // With no session or no features this is false, the deferred is null and nearestAirport
        // ends up null in the result.
        val hasMetarFeature = SessionHelper.userSession?.features?.hasMetar ?: false
        return if (hasMetarFeature) {
            coroutineScope.async {
                getNearestAirportApi.getNearestAirport(selectableMapAsset.location.coordinate)
            }
        } else { null }
    }

    private class TimelinesWeather(val nowcast: HYPTimeline, val hourly: HYPTimeline)
}
