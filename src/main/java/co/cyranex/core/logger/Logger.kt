/*
 * Fans out each log call to every registered destination, in the order they were added, after
 * attaching the logger-wide context parameters. Those parameters start with the random session id
 * and grow through addToContext, and each destination applies its own filtering.
 */
package co.cyranex.core.logger

import java.util.UUID

class Logger : ILogger {
    override val sessionId = UUID.randomUUID().toString()
    private val destinations = mutableListOf<LoggerDestination>()
    private val contextParameters = mutableMapOf<String, Any>()

    init {
        this.addToContext(mapOf("sessionId" to this.sessionId))
    }

    fun addDestinations(vararg newDestinations: LoggerDestination) {
        destinations.addAll(newDestinations)
    }

    override fun addToContext(parameters: Map<String, Any>) {
        contextParameters.putAll(parameters)
    }

    override fun log(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext?,
        extra: Map<String, Any>?
    ) {
        // Per-call parameters override logger-wide ones: a call context holding sessionId "x"
        // replaces the real session id in what destinations receive.
        val context = this.getContext(context)
        destinations.forEach { destination -> destination.log(level, tag, message, context, extra) }
    }

    private fun getContext(context: LoggerContext?): LoggerContext {
        return if (context == null) {
            LoggerContext("basic", contextParameters)
        } else {
            val mergedParameters = mutableMapOf<String, Any>()
            mergedParameters.putAll(this.contextParameters)
            mergedParameters.putAll(context.parameters)

            LoggerContext(context.name, mergedParameters)
        }
    }
}
