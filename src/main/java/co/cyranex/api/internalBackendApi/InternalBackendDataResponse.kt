/*
 * Backend reply envelope with untyped data and optional metadata; dataToJsonString writes list
 * data as a JSON array and anything else as a JSON object.
 */
package co.cyranex.api.internalBackendApi

import co.cyranex.core.extensions.toJSONArray
import co.cyranex.core.extensions.toJSONObject

internal class InternalBackendDataResponse(
    val data: Any,
    val meta: InternalBackendMetadata?
) {
    internal fun dataToJsonString(): String {
        return if(data is List<*>) {
            data.toJSONArray().toString()
        } else {
            data.toJSONObject().toString()
        }
    }
}
