/*
 * Sends each log that passes the base class's filters to Coralogix. It builds a map of tag,
 * message, context and extra, turns it into JSON text, and wraps that with the level's severity in
 * a CoralogixLogEntry. It then launches the API call on GlobalScope without waiting, so performLog
 * returns before the request finishes. The handler given to that launch ignores both of its
 * arguments.
 */
package co.cyranex.core.logger.coralogix

import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.extensions.toJSONObject
import co.cyranex.core.logger.LoggerContext
import co.cyranex.core.logger.LoggerDestination
import co.cyranex.core.logger.LoggerLevel
import kotlinx.coroutines.GlobalScope

internal class CoralogixLoggerDestination(
    private val coralogixApi: ICoralogixApi,
    private val applicationName: String,
    private val subsystemName: String,
    private val computerName: String,
    override val minimumLevel: LoggerLevel
) : LoggerDestination() {
    /**
     * Event handler used as the coroutine context of every log request.
     */
    private val coroutineEventHandler = this.createEventHandler()

    override fun performLog(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext,
        extra: Map<String, Any>?
    ) {
        val messageMap = this.buildMessageMap(tag, message, context, extra)

        // For example, WARNING gives 4 and ERROR gives 5.
        val severity = level.getCoralogixSeverity()
        val messageJson = messageMap.toJSONObject().toString()
        // The entry's timestamp is set here, before the asynchronous send, so it records when the
        // log was made and not when it was sent.
        val logEntry = CoralogixLogEntry(severity, messageJson)
        GlobalScope.launchAndForget(this.coroutineEventHandler){
            coralogixApi.log(applicationName, subsystemName, computerName, logEntry)
        }
    }

    private fun createEventHandler(): ConcurrentEventHandler {
        return ConcurrentEventHandler { _, _ -> }
    }

    private fun buildMessageMap(
        tag: String,
        message: String,
        context: LoggerContext?,
        extra: Map<String, Any>?
    ): MutableMap<String, Any> {
        val messageMap = mutableMapOf<String, Any>(
            "tag" to tag,
            "msg" to message,
        )
        // performLog always passes a non-null context, so "context" is present in every map built
        // from it.
        if (context != null) messageMap["context"] = context
        // The "extra" key is added only when extra data was given.
        if (extra != null) messageMap["extra"] = extra
        return messageMap
    }
}
