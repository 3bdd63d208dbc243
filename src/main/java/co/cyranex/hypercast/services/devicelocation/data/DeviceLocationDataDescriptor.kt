/*
 * Describes a cancelable data-store request that reads one device location, looks up an address
 * for it and produces a CurrentLocationMapAsset. The store keys the result under the companion
 * key, which the repository observes. The request runs in the scope supplied by the weather data
 * scope provider.
 */
package co.cyranex.hypercast.services.devicelocation.data

import co.cyranex.core.common.Coordinate
import co.cyranex.datastore.DataStoreKey
import co.cyranex.datastore.dataDescriptors.ICancelableDataDescriptor
import co.cyranex.hypercast.services.devicelocation.DeviceLocationUnknownErrorException
import co.cyranex.hypercast.services.devicelocation.domain.DeviceLocationManager
import co.cyranex.hypercast.services.weatherDataScopeProvider.IWeatherDataScopeProvider
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.hypmap.utils.IGeocoderManager

import com.google.android.gms.location.LocationResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.single

class DeviceLocationDataDescriptor(
    private val deviceLocationManager: DeviceLocationManager,
    private val geocoderManager: IGeocoderManager,
    private val weatherDataScopeProvider: IWeatherDataScopeProvider
) : ICancelableDataDescriptor {

    companion object {

        /**
         * Kept in the companion so that DeviceLocationDataRepository can observe this key without
         * holding an instance; `key` returns this same object.
         */
        val dataStoreKey = DataStoreKey("DeviceLocationData")
    }

    override val key: DataStoreKey = dataStoreKey

    override val isCancelable: Boolean = true

    /**
     * `single()` waits for exactly one emission and throws if the flow completes empty or emits
     * more than once. A null emission becomes DeviceLocationUnknownErrorException, and a result
     * with no lastLocation fails at the `!!`.
     */
    override val request: suspend CoroutineScope.() -> Any
        get() = {

            val locationResult: LocationResult =
                deviceLocationManager.getDeviceLocation().single()
                    ?: throw DeviceLocationUnknownErrorException()

            val deviceLocationCoordinate = Coordinate(
                locationResult.lastLocation!!.latitude,
                locationResult.lastLocation!!.longitude
            )

            // Falls back to the coordinate's own display name when no address is found
            val displayName = geocoderManager.getAddressForCoordinate(deviceLocationCoordinate)
                ?.getAddressLine(0) ?: deviceLocationCoordinate.displayName

            CurrentLocationMapAsset(
                name = displayName,
                coordinate = deviceLocationCoordinate
            )
        }


    /**
     * The lambda asks the provider for its scope each time it is invoked, rather than capturing
     * one scope when the descriptor is built.
     */
    override val scope: () -> CoroutineScope
        get() = { weatherDataScopeProvider.getWeatherDataScope() }


}
