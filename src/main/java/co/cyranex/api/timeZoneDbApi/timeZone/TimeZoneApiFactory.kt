/*
 * Holds one shared TimeZoneApi built on the default executor.
 */
package co.cyranex.api.timeZoneDbApi.timeZone

import co.cyranex.network.NetworkCallExecutorFactory

class TimeZoneApiFactory {

    companion object {
        val get: ITimeZoneApi = TimeZoneApi(NetworkCallExecutorFactory.get)
    }
}
