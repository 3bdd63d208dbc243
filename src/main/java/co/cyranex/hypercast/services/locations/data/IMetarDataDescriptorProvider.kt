/*
 * Creates the METAR data descriptor for a given airport.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.aviation.HYPAirport

interface IMetarDataDescriptorProvider {
    fun get(airport: HYPAirport): MetarDataDescriptor
}
