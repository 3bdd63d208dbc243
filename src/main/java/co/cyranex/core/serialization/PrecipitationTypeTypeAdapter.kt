/*
 * Converts PrecipitationType to and from its integer apiCode through Gson's streaming TypeAdapter,
 * writing JSON null for a null value and looking codes up with PrecipitationType.fromApiCode.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.PrecipitationType
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class PrecipitationTypeTypeAdapter : TypeAdapter<PrecipitationType>() {
    override fun write(out: JsonWriter, value: PrecipitationType?) {
        value?.let { out.value(it.apiCode) } ?: out.nullValue()

    }
    override fun read(jsonReader: JsonReader): PrecipitationType? {
        val apiCode = jsonReader.nextInt()
        return PrecipitationType.fromApiCode(apiCode)
    }
}
