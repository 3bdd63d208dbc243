/*
 * Holds one shared WeatherParameterMapper that every caller of get receives.
 */
package co.cyranex.presentationmapper

object WeatherParameterMapperFactory {
    val get: IWeatherParameterMapper = WeatherParameterMapper()
}
