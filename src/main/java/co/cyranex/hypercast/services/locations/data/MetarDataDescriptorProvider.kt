/*
 * Creates a new descriptor for each requested airport, with every one sharing the single injected
 * METAR API.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.aviation.HYPAirport
import co.cyranex.api.internalBackendApi.aviation.IMetarApi

class MetarDataDescriptorProvider(
    private val metarApi: IMetarApi
) : IMetarDataDescriptorProvider {
    override fun get(airport: HYPAirport): MetarDataDescriptor {
        return MetarDataDescriptor(
            airport = airport,
            metarApi = metarApi
        )
    }
}
