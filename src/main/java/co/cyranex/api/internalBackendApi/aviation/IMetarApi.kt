package co.cyranex.api.internalBackendApi.aviation

interface IMetarApi {
    /**
     * Returns the latest METAR observations of the airport with [airportCode].
     */
    suspend fun getMetar(airportCode: String): MetarResponse
}
