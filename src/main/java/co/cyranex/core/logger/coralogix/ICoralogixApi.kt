/*
 * Suspending call that logs one entry tagged with application, subsystem and computer names.
 */
package co.cyranex.core.logger.coralogix

interface ICoralogixApi {
    suspend fun log(
        applicationName: String,
        subsystemName: String,
        computerName: String,
        coralogixLogEntry: CoralogixLogEntry
    )
}
