package co.cyranex.core.logger.logcat

import android.util.Log
import co.cyranex.core.logger.LoggerContext
import co.cyranex.core.logger.LoggerDestination
import co.cyranex.core.logger.LoggerLevel
import co.cyranex.core.serialization.GsonProvider

/**
 * A [LoggerDestination] that logs the message to Android's logcat.
 *
 * @param minimumLevel The minimum level to log.
 * @param shouldLog Whether to actually log (when set to false will not log).
 */
class LogcatLoggerDestination(override val minimumLevel: LoggerLevel, private val shouldLog: Boolean) : LoggerDestination() {
    override fun performLog(level: LoggerLevel, tag: String, message: String, context: LoggerContext, extra: Map<String, Any>?) {
        // Gson serializes context and extra to JSON; a null extra comes out as "null" rather than
        // dropping the field.
        val logMessage = "$message - context: [${GsonProvider.get().toJson(context)}], extra: [${GsonProvider.get().toJson(extra)}]"
        Log.println(convertToLogcatLogLevel(level), tag, logMessage)
    }

    override fun shouldLog(level: LoggerLevel, tag: String, message: String, context: LoggerContext, extra: Map<String, Any>?): Boolean {
        // Both this flag and the base-class check must pass, so false silences every level
        // regardless of minimumLevel.
        return shouldLog && super.shouldLog(level, tag, message, context, extra)
    }

    /**
     * No else branch, so a new LoggerLevel value must be mapped here before this compiles.
     */
    private fun convertToLogcatLogLevel(level: LoggerLevel) = when (level) {
        LoggerLevel.VERBOSE -> Log.VERBOSE
        LoggerLevel.DEBUG -> Log.DEBUG
        LoggerLevel.INFO -> Log.INFO
        LoggerLevel.WARNING -> Log.WARN
        LoggerLevel.ERROR -> Log.ERROR
    }
}
