/*
 * Plain immutable holder for one day of forecast values: a precipitation probability, a weather
 * code, sunrise and sunset times, and min/max pairs for temperature, apparent temperature,
 * precipitation intensity, humidity, wind speed, visibility and sea-level pressure. It has no
 * behaviour, and every field is nullable, so callers must handle any value being absent.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.core.common.weatherCode.WeatherCode
import java.util.Date

/**
 * Each Min/Max pair is two independent nullables, and nothing here checks that Min is not above
 * Max or that both halves of a pair are present.
 */
public class HYPDailyTimelineValues(public val precipitationProbability: Double?,
                                    public val weatherCode: WeatherCode?,
                                    public val sunriseTime: Date?,
                                    public val sunsetTime: Date?,
                                    public val temperatureMin: Double?,
                                    public val temperatureMax: Double?,
                                    public val precipitationIntensityMin: Double?,
                                    public val precipitationIntensityMax: Double?,
                                    public val temperatureApparentMin: Double?,
                                    public val temperatureApparentMax: Double?,
                                    public val humidityMin: Double?,
                                    public val humidityMax: Double?,
                                    public val windSpeedMin: Double?,
                                    public val windSpeedMax: Double?,
                                    public val visibilityMin: Double?,
                                    public val visibilityMax: Double?,
                                    public val pressureSeaLevelMin: Double?,
                                    public val pressureSeaLevelMax: Double?)
