/*
 * Builds the request that uploads a single log entry. The entry is converted to JSON and added,
 * with the naming strings, as parameters on top of the base log-service abilities.
 */
package co.cyranex.api.coralogixApi

import co.cyranex.core.extensions.toJSONObject
import co.cyranex.core.logger.coralogix.CoralogixLogEntry
import co.cyranex.network.abilities.ParameterAbility
import org.json.JSONArray

internal class LogNetworkCall(
    applicationName: String,
    subsystemName: String,
    computerName: String,
    coralogixLogEntry: CoralogixLogEntry
) : CoralogixNetworkCall() {

    init {
        // The one entry is still sent as a one-element JSON array under logEntries.
        val logEntriesJSONArray = JSONArray().apply {
            put(coralogixLogEntry.toJSONObject())
        }

        abilities.addAll(
            listOf(
                ParameterAbility("applicationName", applicationName),
                ParameterAbility("subsystemName", subsystemName),
                ParameterAbility("computerName", computerName),
                ParameterAbility("logEntries", logEntriesJSONArray)
            )
        )
    }
}
