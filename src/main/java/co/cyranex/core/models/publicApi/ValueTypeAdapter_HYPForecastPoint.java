/*
 * Converts HYPForecastPoint objects to and from JSON objects with Gson's streaming reader and
 * writer. Every field value is handled by a delegate adapter that the constructor obtains from the
 * given Gson and stores in a final field. write emits a fixed sequence of name and value pairs
 * from the point's getters. read collects recognised keys into locals, discards any other key's
 * value, and passes the locals positionally to the HYPForecastPoint constructor. The probability
 * and weather-code response keys are snake_case here.
 */
package co.cyranex.core.models.publicApi;

import co.cyranex.core.common.HYPMeasurement;
import co.cyranex.core.common.HYPResponseValue;
import co.cyranex.core.common.PrecipitationType;
import co.cyranex.core.common.weatherCode.WeatherCode;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Date;

@SuppressWarnings("ALL")
public class ValueTypeAdapter_HYPForecastPoint extends TypeAdapter<HYPForecastPoint> {
    /**
     * One delegate per field, paired with one JSON key. HYPMeasurement fields each get their own
     * reference even though they request the same type.
     */
    private final TypeAdapter<HYPMeasurement> adapter_temperature;
    private final TypeAdapter<HYPMeasurement> adapter_precipitation;
    private final TypeAdapter<HYPResponseValue<PrecipitationType>> adapter_precipitationType;
    private final TypeAdapter<HYPMeasurement> adapter_precipitationProbability;
    private final TypeAdapter<HYPMeasurement> adapter_clouds;
private final TypeAdapter<HYPMeasurement> adapter_wind;
private final TypeAdapter<HYPMeasurement> adapter_windDirection;
private final TypeAdapter<HYPMeasurement> adapter_feelsLike;
private final TypeAdapter<HYPMeasurement> adapter_humidity;
  private final TypeAdapter<HYPResponseValue<WeatherCode>> adapter_weatherCodeResponseValue;
private final TypeAdapter<HYPMeasurement> adapter_pressure;
private final TypeAdapter<HYPMeasurement> adapter_dewpoint;
private final TypeAdapter<HYPMeasurement> adapter_visibility;
    private final TypeAdapter<HYPMeasurement> adapter_airQuality;
    private final TypeAdapter<HYPResponseValue<Date>> adapter_observationTime;
    private final TypeAdapter<HYPResponseValue<Date>> adapter_sunrise;
    private final TypeAdapter<HYPResponseValue<Date>> adapter_sunset;
    private final TypeAdapter<WeatherCode> adapter_weatherCode;
  private final TypeAdapter<HYPResponseValue<java.util.Date>> adapter_weatherCodeTime;
  /**
   * Integer-typed fields filled from the int.class adapter, which Gson serves with its integer
   * adapter for both primitive and boxed values.
   */
  private final TypeAdapter<Integer> adapter_weatherCodeImage;
  private final TypeAdapter<Integer> adapter_hourOfDay;
/**
 * All delegates are resolved eagerly, so a type Gson cannot adapt makes construction fail instead
 * of a later read or write.
 */
public ValueTypeAdapter_HYPForecastPoint(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<HYPForecastPoint> type) {
    adapter_temperature = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
    adapter_precipitation = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
    // An anonymous TypeToken subclass carries the generic argument of HYPResponseValue, which a
    // class literal would lose. The Date and WeatherCode response values below use the same
    // approach.
    adapter_precipitationType = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<PrecipitationType>>() {});
    adapter_precipitationProbability = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
    adapter_clouds = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_wind = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_windDirection = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_feelsLike = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_humidity = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
    adapter_weatherCodeResponseValue = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<WeatherCode>>() {});
adapter_pressure = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_dewpoint = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
adapter_visibility = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
      adapter_airQuality = gson.getAdapter(co.cyranex.core.common.HYPMeasurement.class);
      adapter_observationTime = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<Date>>() {});
      adapter_sunrise = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<Date>>() {});
      adapter_sunset = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<Date>>() {});
adapter_weatherCode = gson.getAdapter(co.cyranex.core.common.weatherCode.WeatherCode.class);
      adapter_weatherCodeTime = gson.getAdapter(new com.google.gson.reflect.TypeToken<HYPResponseValue<Date>>() {});
      adapter_weatherCodeImage = gson.getAdapter(int.class);
      adapter_hourOfDay = gson.getAdapter(int.class);
}
@Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void write(final com.google.gson.stream.JsonWriter jsonWriter, final HYPForecastPoint object) throws IOException {
    // A null point becomes JSON null, the same token read checks for first.
    if(object == null) {
      jsonWriter.nullValue();
      return;
    }
    // Each name is followed by exactly one delegate write. JsonWriter throws if two names are
    // written in a row or if the object is closed while a name is pending.
    jsonWriter.beginObject();
    jsonWriter.name("precipitation");
    adapter_precipitation.write(jsonWriter, object.getPrecipitation());
    jsonWriter.name("precipitation_type");
    adapter_precipitationType.write(jsonWriter, object.getPrecipitationType());
    jsonWriter.name("cloud_cover");
    adapter_clouds.write(jsonWriter, object.getClouds());
    // weatherCode, weatherCodeTime, weatherCodeImage and hourOfDay have no case in read, so their
    // values are skipped when this output is read back. The resulting point lacks them.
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
      // Written as precipitation_probability, the same spelling read matches. The timeline adapter
      // writes this value as precipitationProbability instead.
      jsonWriter.name("precipitation_probability");
      adapter_precipitationProbability.write(jsonWriter, object.getPrecipitationProbability());
    jsonWriter.name("wind_speed");
    adapter_wind.write(jsonWriter, object.getWind());
    jsonWriter.name("wind_direction");
    adapter_windDirection.write(jsonWriter, object.getWindDirection());
    jsonWriter.name("feels_like");
    adapter_feelsLike.write(jsonWriter, object.getFeelsLike());
    jsonWriter.name("humidity");
    adapter_humidity.write(jsonWriter, object.getHumidity());
      // The response-value weather code goes under weather_code, which read accepts. The bare
      // WeatherCode value above uses the separate key weatherCode.
      jsonWriter.name("weather_code");
      adapter_weatherCodeResponseValue.write(jsonWriter, object.getWeatherCodeResponseValue());
    jsonWriter.name("baro_pressure");
    adapter_pressure.write(jsonWriter, object.getPressure());
    jsonWriter.name("dewpoint");
    adapter_dewpoint.write(jsonWriter, object.getDewpoint());
    jsonWriter.name("visibility");
    adapter_visibility.write(jsonWriter, object.getVisibility());
      jsonWriter.name("epa_aqi");
      adapter_airQuality.write(jsonWriter, object.getAirQuality());
    jsonWriter.endObject();
  }

@Override
  public HYPForecastPoint read(final com.google.gson.stream.JsonReader jsonReader) throws IOException {
    // An explicit JSON null is consumed so the enclosing reader stays positioned after it.
    if(jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // beginObject throws IllegalStateException when the input holds anything other than an object
    // here, such as a number or array.
    jsonReader.beginObject();
    // Locals start null, so any key missing from the input becomes a null constructor argument. An
    // empty object {} yields a point with every field null.
    HYPMeasurement temperature = null;
    HYPMeasurement precipitation = null;
    HYPResponseValue<PrecipitationType> precipitationType = null;
    HYPMeasurement precipitationProbability = null;
    HYPMeasurement clouds = null;
HYPMeasurement wind = null;
HYPMeasurement windDirection = null;
HYPMeasurement feelsLike = null;
HYPMeasurement humidity = null;
    HYPResponseValue<WeatherCode> weatherCodeResponseValue = null;
HYPMeasurement pressure = null;
HYPMeasurement dewpoint = null;
HYPMeasurement visibility = null;
HYPMeasurement airQuality = null;
HYPResponseValue<Date> observationTime = null;
HYPResponseValue<Date> sunrise = null;
HYPResponseValue<Date> sunset = null;
// Reads until the closing brace. A repeated key overwrites the earlier value, so the last
// occurrence wins.
while (jsonReader.hasNext()) {
      final String name = jsonReader.nextName();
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
        case "precipitation_probability": {
          precipitationProbability = adapter_precipitationProbability.read(jsonReader);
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
        // Snake_case key, unlike the camelCase weatherCodeResponseValue the timeline adapter
        // expects.
        case "weather_code": {
          weatherCodeResponseValue = adapter_weatherCodeResponseValue.read(jsonReader);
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
        // Keys with no case, including the four weather-code and hour keys write emits, have their
        // entire value skipped so the next nextName call lands on a name.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // Consumes the closing brace so the outer reader continues after this object.
    jsonReader.endObject();
    // The arguments are positional, and the order must match the HYPForecastPoint constructor:
    // precipitationProbability fourth, weatherCodeResponseValue right after humidity, and the
    // three Date values last. Swapping two HYPMeasurement arguments would still compile but move
    // values between fields.
    return new HYPForecastPoint(
        temperature,
        precipitation,
        precipitationType,
        precipitationProbability,
        clouds,
        wind,
        windDirection,
        feelsLike,
        humidity,weatherCodeResponseValue,
        pressure,
        dewpoint,
        visibility,
        airQuality,
        observationTime, sunrise, sunset);
  }
}
