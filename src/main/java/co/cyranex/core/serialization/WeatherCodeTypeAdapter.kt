/*
 * Converts WeatherCode to and from its integer apiCode with Gson's streaming TypeAdapter; a null
 * value is written as JSON null, and reading looks the code up through WeatherCode.fromApiCode.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.weatherCode.WeatherCode
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class WeatherCodeTypeAdapter() : TypeAdapter<WeatherCode>() {
    override fun write(out: JsonWriter, value: WeatherCode?) {
        value?.let { out.value(it.apiCode) } ?: out.nullValue()
    }

    override fun read(jsonReader: JsonReader): WeatherCode? {
        val apiCode = jsonReader.nextInt()
        return WeatherCode.fromApiCode(apiCode)
    }
}
