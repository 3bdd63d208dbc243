/*
 * Converts HYPDailyForecastPoint to and from a flat JSON object of twelve named members, passing
 * each member's value to a Gson adapter fetched once in the constructor. Seven members are min/max
 * pairs, and observation time, sunrise and sunset are wrapped dates. Weather code is a wrapped
 * WeatherCode, and precipitation probability is a single measurement. write emits every member in
 * a fixed order, while read accepts them in any order, skips unknown ones and leaves absent ones
 * null before building the point.
 */
package co.cyranex.core.models.enterpriseApi;

import co.cyranex.core.common.HYPMeasurement;
import co.cyranex.core.common.HYPResponseValue;
import co.cyranex.core.common.weatherCode.WeatherCode;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class ValueTypeAdapter_HYPDailyForecastPoint extends TypeAdapter<HYPDailyForecastPoint> {

    private final TypeAdapter<HYPResponseValue<Date>> adapter_observationTime;
    private final TypeAdapter<HYPMinMaxPoint> adapter_feelsLike;
    private final TypeAdapter<HYPMinMaxPoint> adapter_windSpeed;
    private final TypeAdapter<HYPMeasurement> adapter_precipitationProbability;
    private final TypeAdapter<HYPMinMaxPoint> adapter_pressure;
    private final TypeAdapter<HYPMinMaxPoint> adapter_temp;
    private final TypeAdapter<HYPMinMaxPoint> adapter_precipitation;
    private final TypeAdapter<HYPMinMaxPoint> adapter_humidity;
    private final TypeAdapter<HYPMinMaxPoint> adapter_visibility;
    private final TypeAdapter<HYPResponseValue<Date>> adapter_sunrise;
    private final TypeAdapter<HYPResponseValue<Date>> adapter_sunset;
    private final TypeAdapter<HYPResponseValue<WeatherCode>> adapter_weatherCode;

    /**
     * Every delegate is resolved here once, so write and read do no adapter lookups per call;
     * gson.getAdapter throws if it cannot supply an adapter for a member type.
     */
    public ValueTypeAdapter_HYPDailyForecastPoint(Gson gson, TypeToken<HYPDailyForecastPoint> type) {
        super();
        // The anonymous TypeToken subclass keeps the generic argument Date, so Gson looks up an
        // adapter for HYPResponseValue<Date> rather than for the raw wrapper type.
        this.adapter_observationTime = gson.getAdapter(new TypeToken<HYPResponseValue<Date>>() {
        });
        this.adapter_feelsLike = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_windSpeed = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_precipitationProbability = gson.getAdapter(HYPMeasurement.class);
        this.adapter_pressure = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_temp = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_precipitation = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_humidity = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_visibility = gson.getAdapter(HYPMinMaxPoint.class);
        this.adapter_sunrise = gson.getAdapter(new TypeToken<HYPResponseValue<Date>>() {
        });
        this.adapter_sunset = gson.getAdapter(new TypeToken<HYPResponseValue<Date>>() {
        });
        // Same technique for the weather-code wrapper, giving an adapter typed for
        // HYPResponseValue<WeatherCode>.
        this.adapter_weatherCode = gson.getAdapter(new TypeToken<HYPResponseValue<WeatherCode>>() {
        });
    }

    @Override
    public void write(JsonWriter out, HYPDailyForecastPoint value) throws IOException {
        // check null
        if (value == null) {
            // A null point is written as JSON null rather than as an empty object, and read turns
            // a JSON null back into null.
            out.nullValue();
            return;
        }
        out.beginObject();

        // Every key is written even when its getter returns null; what then appears for that
        // member is up to its delegate adapter.
        out.name("observation_time");
        HYPResponseValue<Date> valueObservationTime = value.getObservationTime();
        this.adapter_observationTime.write(out, valueObservationTime);

        out.name("feels_like");
        HYPMinMaxPoint valueFeelsLike = value.getFeelsLike();
        this.adapter_feelsLike.write(out, valueFeelsLike);

        out.name("wind_speed");
        HYPMinMaxPoint valueWindSpeed = value.getWindSpeed();
        this.adapter_windSpeed.write(out, valueWindSpeed);

        out.name("precipitation_probability");
        HYPMeasurement valuePrecipitationProbability = value.getPrecipitationProbability();
        this.adapter_precipitationProbability.write(out, valuePrecipitationProbability);

        // The JSON key is "baro_pressure" although the getter is getPressure; read uses the same
        // key, so renaming it on one side alone breaks round-tripping.
        out.name("baro_pressure");
        HYPMinMaxPoint valuePressure = value.getPressure();
        this.adapter_pressure.write(out, valuePressure);

        out.name("temp");
        HYPMinMaxPoint valueTemp = value.getTemp();
        this.adapter_temp.write(out, valueTemp);

        out.name("precipitation");
        HYPMinMaxPoint valuePrecipitation = value.getPrecipitation();
        this.adapter_precipitation.write(out, valuePrecipitation);

        out.name("humidity");
        HYPMinMaxPoint valueHumidity = value.getHumidity();
        this.adapter_humidity.write(out, valueHumidity);

        out.name("visibility");
        HYPMinMaxPoint valueVisibility = value.getVisibility();
        this.adapter_visibility.write(out, valueVisibility);

        out.name("sunrise");
        HYPResponseValue<Date> valueSunrise = value.getSunrise();
        this.adapter_sunrise.write(out, valueSunrise);

        out.name("sunset");
        HYPResponseValue<Date> valueSunset = value.getSunset();
        this.adapter_sunset.write(out, valueSunset);

        out.name("weather_code");
        HYPResponseValue<WeatherCode> valueWeatherCode = value.getWeatherCode();
        this.adapter_weatherCode.write(out, valueWeatherCode);

        out.endObject();
    }

    @Override
    public HYPDailyForecastPoint read(JsonReader in) throws IOException {
        // check null
        if (in.peek() == JsonToken.NULL) {
            // nextNull consumes the null token so the reader moves past it; returning without it
            // would leave the stream out of step for whatever reads next.
            in.nextNull();
            return null;
        }

        in.beginObject();


        // Each slot starts null and is filled only if its key appears; a key present twice keeps
        // the value read last.
        HYPResponseValue<Date> observationTime = null;
        HYPMinMaxPoint feelsLike = null;
        HYPMinMaxPoint windSpeed = null;
        HYPMeasurement precipitationProbability = null;
        HYPMinMaxPoint pressure = null;
        HYPMinMaxPoint temp = null;
        HYPMinMaxPoint precipitation = null;
        HYPMinMaxPoint humidity = null;
        HYPMinMaxPoint visibility = null;
        HYPResponseValue<Date> sunrise = null;
        HYPResponseValue<Date> sunset = null;
        HYPResponseValue<WeatherCode> weatherCode = null;


        while (in.hasNext()) {

            // Keys match exactly and by case, so for example "Temp" or "pressure" fall to the
            // default branch and are dropped.
            switch (in.nextName()) {
                case "observation_time":
                    observationTime = this.adapter_observationTime.read(in);
                    break;
                case "feels_like":
                    feelsLike = this.adapter_feelsLike.read(in);
                    break;
                case "wind_speed":
                    windSpeed = this.adapter_windSpeed.read(in);
                    break;
                case "precipitation_probability":
                    precipitationProbability = this.adapter_precipitationProbability.read(in);
                    break;
                case "baro_pressure":
                    pressure = this.adapter_pressure.read(in);
                    break;
                case "temp":
                    temp = this.adapter_temp.read(in);
                    break;
                case "precipitation":
                    precipitation = this.adapter_precipitation.read(in);
                    break;
                case "humidity":
                    humidity = this.adapter_humidity.read(in);
                    break;
                case "visibility":
                    visibility = this.adapter_visibility.read(in);
                    break;
                case "sunrise":
                    sunrise = this.adapter_sunrise.read(in);
                    break;
                case "sunset":
                    sunset = this.adapter_sunset.read(in);
                    break;
                case "weather_code":
                    weatherCode = this.adapter_weatherCode.read(in);
                    break;
                default: {
                    // Unknown members are skipped whole, including nested objects or arrays, so
                    // the loop stays aligned on the next name.
                    in.skipValue();
                    break;
                }
            }
        }

        // endObject needs every member consumed, which the loop ensures by reading or skipping
        // each value.
        in.endObject();
        // Arguments go in the order observation time, feels like, wind speed, precipitation
        // probability, pressure, temp, precipitation, humidity, visibility, sunrise, sunset,
        // weather code; seven share the HYPMinMaxPoint type, so swapping two of them still
        // compiles but assigns the data to the wrong members.
        return new HYPDailyForecastPoint(
                observationTime,
                feelsLike,
                windSpeed,
                precipitationProbability,
                pressure,
                temp,
                precipitation,
                humidity,
                visibility,
                sunrise,
                sunset,
                weatherCode
        );
    }
}
