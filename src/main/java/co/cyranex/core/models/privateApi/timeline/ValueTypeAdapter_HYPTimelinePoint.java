/*
 * Converts HYPTimelinePoint objects to and from JSON objects through Gson's streaming API. The
 * constructor fetches one delegate adapter per field from the given Gson and keeps each in a final
 * field. write emits one name per field and passes the getter's value to the matching delegate.
 * read walks the object's names, sends each recognised key to its delegate, stores the result in a
 * local, and builds the point from those locals once the closing brace is reached. The instance
 * keeps no per-call state, only the delegates.
 */
package co.cyranex.core.models.privateApi.timeline;

import co.cyranex.core.common.HYPMeasurement;
import co.cyranex.core.common.HYPResponseValue;
import co.cyranex.core.common.PrecipitationType;
import co.cyranex.core.common.weatherCode.WeatherCode;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Date;

@SuppressWarnings("ALL")
public class ValueTypeAdapter_HYPTimelinePoint extends TypeAdapter<HYPTimelinePoint> {
    /**
     * One delegate per field. Most fields share the HYPMeasurement type but still get their own
     * field, so each JSON key pairs with one adapter here and in the constructor.
     */
    private final TypeAdapter<HYPMeasurement> adapter_temperature;
    private final TypeAdapter<HYPMeasurement> adapter_precipitation;
    private final TypeAdapter<HYPResponseValue<PrecipitationType>> adapter_precipitationType;
    private final TypeAdapter<HYPMeasurement> adapter_clouds;
private final TypeAdapter<HYPMeasurement> adapter_wind;
private final TypeAdapter<HYPMeasurement> adapter_windDirection;
private final TypeAdapter<HYPMeasurement> adapter_feelsLike;
private final TypeAdapter<HYPMeasurement> adapter_humidity;
private final TypeAdapter<HYPMeasurement> adapter_windGust;
private final TypeAdapter<HYPMeasurement> adapter_pressure;
private final TypeAdapter<HYPMeasurement> adapter_dewpoint;
private final TypeAdapter<HYPMeasurement> adapter_visibility;
private final TypeAdapter<HYPMeasurement> adapter_airQuality;
private final TypeAdapter<HYPResponseValue<java.util.Date>> adapter_observationTime;
private final TypeAdapter<HYPResponseValue<java.util.Date>> adapter_sunrise;
private final TypeAdapter<HYPResponseValue<java.util.Date>> adapter_sunset;
private final TypeAdapter<HYPMeasurement> adapter_precipitationProbability;
  private final TypeAdapter<HYPResponseValue<co.cyranex.core.common.weatherCode.WeatherCode>> adapter_weatherCodeResponseValue;
  private final TypeAdapter<co.cyranex.core.common.weatherCode.WeatherCode> adapter_weatherCode;
  private final TypeAdapter<HYPResponseValue<java.util.Date>> adapter_weatherCodeTime;
  /**
   * Declared with the boxed Integer type but filled from gson.getAdapter(int.class). Gson serves
   * int and Integer with the same integer adapter.
   */
  private final TypeAdapter<Integer> adapter_weatherCodeImage;
  private final TypeAdapter<Integer> adapter_hourOfDay;
/**
 * Every delegate is resolved here, before read or write runs, so neither method looks adapters up.
 * If the Gson cannot build an adapter for one of these types, that surfaces when this adapter is
 * constructed, not on first use.
 */
public ValueTypeAdapter_HYPTimelinePoint(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint> type) {
        adapter_temperature = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
        adapter_precipitation = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
        // The anonymous TypeToken subclass keeps the full generic type
        // HYPResponseValue<PrecipitationType>, which a class literal cannot express, so Gson can
        // choose an adapter that knows the type argument.
        adapter_precipitationType = gson.getAdapter(new TypeToken<HYPResponseValue<PrecipitationType>>() {});
        adapter_clouds = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_wind = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_windDirection = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_feelsLike = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_humidity = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_windGust = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_pressure = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_dewpoint = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_visibility = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_airQuality = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_observationTime = gson.getAdapter(new com.google.gson.reflect.TypeToken<co.cyranex.core.common.HYPResponseValue<java.util.Date>>() {});
adapter_sunrise = gson.getAdapter(new com.google.gson.reflect.TypeToken<co.cyranex.core.common.HYPResponseValue<java.util.Date>>() {});
adapter_sunset = gson.getAdapter(new com.google.gson.reflect.TypeToken<co.cyranex.core.common.HYPResponseValue<java.util.Date>>() {});
adapter_precipitationProbability = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
        // Two assignments share this line: the WeatherCode response-value adapter used by both
        // read and write, and the bare WeatherCode adapter used only by write.
        adapter_weatherCodeResponseValue = gson.getAdapter(new com.google.gson.reflect.TypeToken<co.cyranex.core.common.HYPResponseValue<co.cyranex.core.common.weatherCode.WeatherCode>>() {});adapter_weatherCode = gson.getAdapter(co.cyranex.core.common.weatherCode.WeatherCode.class);
        adapter_weatherCodeTime = gson.getAdapter(new com.google.gson.reflect.TypeToken<co.cyranex.core.common.HYPResponseValue<java.util.Date>>() {});
        adapter_weatherCodeImage = gson.getAdapter(int.class);
        adapter_hourOfDay = gson.getAdapter(int.class);
}
@Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void write(final com.google.gson.stream.JsonWriter jsonWriter, final HYPTimelinePoint object) throws IOException {
        // A null point becomes a JSON null value, which read turns back into null through its NULL
        // check.
        if(object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Each name call must be followed by exactly one value written by the delegate. JsonWriter
        // rejects a second name or an endObject while a name is still pending.
        jsonWriter.name("precipitation");
        adapter_precipitation.write(jsonWriter, object.getPrecipitation());
        jsonWriter.name("precipitation_type");
        adapter_precipitationType.write(jsonWriter, object.getPrecipitationType());
        jsonWriter.name("cloud_cover");
        adapter_clouds.write(jsonWriter, object.getClouds());
      // weatherCode, weatherCodeTime, weatherCodeImage and hourOfDay are written here, but read
      // has no case for them and skips their values. A point written and read back through this
      // adapter therefore carries none of these four.
      jsonWriter.name("weatherCode");
      adapter_weatherCode.write(jsonWriter, object.getWeatherCode());
      jsonWriter.name("weatherCodeTime");
      adapter_weatherCodeTime.write(jsonWriter, object.getWeatherCodeTime());
      jsonWriter.name("sunrise");
      adapter_sunrise.write(jsonWriter, object.getSunrise());
      jsonWriter.name("sunset");
      adapter_sunset.write(jsonWriter, object.getSunset());
      jsonWriter.name("weatherCodeImage");
      adapter_weatherCodeImage.write(jsonWriter, object.getWeatherCodeImage());
      jsonWriter.name("observation_time");
      adapter_observationTime.write(jsonWriter, object.getObservationTime());
      jsonWriter.name("hourOfDay");
      adapter_hourOfDay.write(jsonWriter, object.getHourOfDay());
        jsonWriter.name("temp");
        adapter_temperature.write(jsonWriter, object.getTemperature());
        jsonWriter.name("wind_speed");
        adapter_wind.write(jsonWriter, object.getWind());
        jsonWriter.name("wind_direction");
        adapter_windDirection.write(jsonWriter, object.getWindDirection());
        jsonWriter.name("feels_like");
        adapter_feelsLike.write(jsonWriter, object.getFeelsLike());
        jsonWriter.name("humidity");
        adapter_humidity.write(jsonWriter, object.getHumidity());
        jsonWriter.name("wind_gust");
        adapter_windGust.write(jsonWriter, object.getWindGust());
        jsonWriter.name("baro_pressure");
        adapter_pressure.write(jsonWriter, object.getPressure());
        jsonWriter.name("dewpoint");
        adapter_dewpoint.write(jsonWriter, object.getDewpoint());
        jsonWriter.name("visibility");
        adapter_visibility.write(jsonWriter, object.getVisibility());
        jsonWriter.name("epa_aqi");
        adapter_airQuality.write(jsonWriter, object.getAirQuality());
        // The probability and weather-code response keys are camelCase here, while the forecast
        // adapter uses precipitation_probability and weather_code. read in this file expects the
        // same camelCase spelling.
        jsonWriter.name("precipitationProbability");
        adapter_precipitationProbability.write(jsonWriter, object.getPrecipitationProbability());
        // The response-value form of the weather code is written under its own key, separate from
        // the bare weatherCode value written earlier.
        jsonWriter.name("weatherCodeResponseValue");
        adapter_weatherCodeResponseValue.write(jsonWriter, object.getWeatherCodeResponseValue());
        // Key order here differs from the case order in read. read accepts keys in any order, so
        // reordering these pairs changes only the output text.
        jsonWriter.endObject();
    }

    @Override
    public HYPTimelinePoint read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
        // An explicit JSON null is consumed rather than left in the stream, so the caller's reader
        // continues after it.
        if(jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // beginObject throws IllegalStateException when the next token is not an object start, for
        // example an array or a string.
        jsonReader.beginObject();
        // Every local starts as null, so a key absent from the input reaches the constructor as
        // null. For example, {"temp": ...} alone yields a point with only the temperature set.
        HYPMeasurement temperature = null;
HYPMeasurement precipitation = null;
HYPResponseValue<PrecipitationType> precipitationType = null;
HYPMeasurement clouds = null;
HYPMeasurement wind = null;
HYPMeasurement windDirection = null;
HYPMeasurement feelsLike = null;
HYPMeasurement humidity = null;
HYPMeasurement windGust = null;
HYPMeasurement pressure = null;
HYPMeasurement dewpoint = null;
HYPMeasurement visibility = null;
HYPMeasurement airQuality = null;
HYPResponseValue<Date> observationTime = null;
HYPResponseValue<Date> sunrise = null;
HYPResponseValue<Date> sunset = null;
HYPMeasurement precipitationProbability = null;
HYPResponseValue<WeatherCode> weatherCodeResponseValue = null;
// The loop runs until the closing brace. A key that appears twice is read twice, and the later
// value replaces the earlier one.
while (jsonReader.hasNext()) {
            final String name = jsonReader.nextName();
            // The string switch matches names exactly and case-sensitively, so "Temp" or "temp "
            // falls through to the default branch.
            switch (name) {
                case "temp": {
                    temperature = adapter_temperature.read(jsonReader);
                    break;
                }
                case "precipitation": {
                    precipitation = adapter_precipitation.read(jsonReader);
                    break;
                }
                case "precipitation_type": {
                    precipitationType = adapter_precipitationType.read(jsonReader);
                    break;
                }
                case "cloud_cover": {
                    clouds = adapter_clouds.read(jsonReader);
                    break;
                }
case "wind_speed": {
                    wind = adapter_wind.read(jsonReader);
                    break;
                }
case "wind_direction": {
                    windDirection = adapter_windDirection.read(jsonReader);
                    break;
                }
case "feels_like": {
                    feelsLike = adapter_feelsLike.read(jsonReader);
                    break;
                }
case "humidity": {
                    humidity = adapter_humidity.read(jsonReader);
                    break;
                }
case "wind_gust": {
                    windGust = adapter_windGust.read(jsonReader);
                    break;
                }
case "baro_pressure": {
                    pressure = adapter_pressure.read(jsonReader);
                    break;
                }
case "dewpoint": {
                    dewpoint = adapter_dewpoint.read(jsonReader);
                    break;
                }
case "visibility": {
                    visibility = adapter_visibility.read(jsonReader);
                    break;
                }
case "epa_aqi": {
                    airQuality = adapter_airQuality.read(jsonReader);
                    break;
                }
case "observation_time": {
                    observationTime = adapter_observationTime.read(jsonReader);
                    break;
                }
case "sunrise": {
                    sunrise = adapter_sunrise.read(jsonReader);
                    break;
                }
case "sunset": {
                    sunset = adapter_sunset.read(jsonReader);
                    break;
                }
case "precipitationProbability": {
                    precipitationProbability = adapter_precipitationProbability.read(jsonReader);
                    break;
                }
                // Matches the camelCase name write uses, so this value survives a round trip.
                case "weatherCodeResponseValue": {
                  weatherCodeResponseValue = adapter_weatherCodeResponseValue.read(jsonReader);
                  break;
                }
                // skipValue consumes the whole value of an unrecognised key, including nested
                // objects or arrays, and leaves the reader at the next name. Without it, the next
                // nextName call would meet a value token and throw. No break is needed because
                // this is the last branch.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader resumes right after this
        // object.
        jsonReader.endObject();
        // The arguments are positional and many share the HYPMeasurement type, so swapping two of
        // them still compiles but silently moves values between fields. The order must follow the
        // HYPTimelinePoint constructor, which here takes precipitationProbability and
        // weatherCodeResponseValue last.
        return new HYPTimelinePoint(
            temperature,
            precipitation,
            precipitationType,
            clouds,
            wind,
            windDirection,
            feelsLike,
            humidity,
            windGust,
            pressure,
            dewpoint,
            visibility,
            airQuality,observationTime,sunrise,sunset,
            precipitationProbability
            , weatherCodeResponseValue);
    }
}
