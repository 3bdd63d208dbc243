package co.cyranex.presentationmapper

/**
 * Turns weather parameters into what the views draw.
 */
interface IWeatherParameterMapper {
    fun map(precipitationParameter: PrecipitationParameter): ParameterPresentation
}
