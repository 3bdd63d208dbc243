package co.cyranex.core.logger

/**
 * log() is the only public entry point, and it always runs shouldLog before performLog.
 */
abstract class LoggerDestination {
    abstract val minimumLevel: LoggerLevel

    /**
     * A destination should override this in order to decide whether it
     * should send the log to it's log provider of not.
     * The default implementation filters by minimum level.
     */
    open fun shouldLog(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext,
        extra: Map<String, Any>? = null
    ): Boolean {
        // This relies on enum declaration order, where VERBOSE < DEBUG < INFO < WARNING < ERROR.
        return level >= this.minimumLevel
    }

    /**
     * A destination should override this when sending logs to it's relevant e.g. cloud logging provider
     * The passed log parameters will already be filtered by shouldLog, hence no need
     * to implement any filtering logic. This method is expected to do all it neede to do
     * inorder to send the log, as it's being called.
     */
    abstract fun performLog(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext,
        extra: Map<String, Any>? = null
    )

    /// Logging methods

    fun log(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext,
        extra: Map<String, Any>? = null
    ) {
        this.attemptLog(level, tag, message, context, extra)
    }

    /// Private

    private fun attemptLog(
        level: LoggerLevel,
        tag: String,
        message: String,
        context: LoggerContext,
        extra: Map<String, Any>? = null
    ): Boolean {
        // shouldLog runs before the empty check, so overrides are also called for empty messages.
        if (!this.shouldLog(level, tag, message, context, extra)) return false
        // Empty messages are dropped even when shouldLog accepts them, so performLog never
        // receives one.
        if (message.isEmpty()) return false
        this.performLog(level, tag, message, context, extra)
        return true
    }
}
