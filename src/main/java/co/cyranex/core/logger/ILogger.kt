package co.cyranex.core.logger

/**
 * Implementations only need log and addToContext; the level helpers in LoggerKt call log with a
 * fixed level.
 */
interface ILogger {
    /**
     * A unique identifier to a specific logger session.
     */
    val sessionId: String

    /**
     * Log a message
     * @param level The level of the log
     * @param tag The tag that identifies the source of the log.
     * Usually the tag will be a simple class name, hence naming your own class will allow
     * easily tracking the exact source
     * @param context The context of the log message. If no context is passed, then a basic context is created.
     * @param extra Any extra data that should be logged along with the log message
     * @see [addToContext]
     */
    fun log(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext? = null,
        extra: Map<String, Any>? = null
    )

    /**
     * Add parameters to the general context of every log message,
     * of every log level.
     */
    fun addToContext(parameters: Map<String, Any>)
}
