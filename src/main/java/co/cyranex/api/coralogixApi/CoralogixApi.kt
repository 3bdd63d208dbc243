/*
 * Sends one log entry to the remote log service. log wraps the entry and the three naming strings
 * in a LogNetworkCall and passes it to the injected executor, which performs the request.
 */
package co.cyranex.api.coralogixApi

import co.cyranex.core.logger.coralogix.CoralogixLogEntry
import co.cyranex.core.logger.coralogix.ICoralogixApi
import co.cyranex.network.INetworkCallExecutor
import kotlinx.coroutines.coroutineScope

internal class CoralogixApi internal constructor(
    private val networkCallExecutor: INetworkCallExecutor
) : ICoralogixApi {
    override suspend fun log(
        applicationName: String,
        subsystemName: String,
        computerName: String,
        coralogixLogEntry: CoralogixLogEntry
    ) {
        // coroutineScope suspends until the executor call returns and passes any exception it
        // throws on to the caller.
        coroutineScope {
            // Create the log network call and execute it
            val logNetworkCall = LogNetworkCall(
                applicationName = applicationName,
                subsystemName = subsystemName,
                computerName = computerName,
                coralogixLogEntry = coralogixLogEntry
            )
            networkCallExecutor.execute(logNetworkCall)
        }
    }
}
