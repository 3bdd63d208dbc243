/*
 * Describes one airport's METAR as a cacheable data-store entry. The key is built from the airport
 * code, entries live 300 seconds, existing cached data is read first, and the request returns the
 * metar field of the API response.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.aviation.HYPAirport
import co.cyranex.api.internalBackendApi.aviation.IMetarApi
import co.cyranex.datastore.DataStoreKey
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.ISimpleCacheableDataDescriptor

import kotlinx.coroutines.CoroutineScope

class MetarDataDescriptor(
    private val airport: HYPAirport,
    private val metarApi: IMetarApi
) : ISimpleCacheableDataDescriptor {

    override val key: DataStoreKey = getDataStoreKey(airport)
    override val cacheKey: String = key.value
    override val cacheTTLInSeconds: Int = 300
    override val existingDataReadPolicy: ExistingDataReadPolicy = ExistingDataReadPolicy.ReadFromCache
    override val request: suspend CoroutineScope.() -> Any? = {
        metarApi.getMetar(airport.airportCode).metar
    }

    companion object {
        /**
         * Shared with callers so they can build the same key from an airport without creating a
         * descriptor.
         */
        fun getDataStoreKey(airport: HYPAirport) = DataStoreKey("MetarData_${airport.airportCode}")
    }
}
