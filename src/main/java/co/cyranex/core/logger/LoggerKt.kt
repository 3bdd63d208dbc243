/*
 * Level-named shortcuts on any ILogger, each passing its arguments unchanged to log with a fixed
 * LoggerLevel, so callers need not name the level. Context and extra default to null, which Logger
 * replaces with its basic context.
 */
@file:JvmName("LoggerKt")

package co.cyranex.core.logger

/**
 * VERBOSE is the lowest level, so it passes a destination's default filter only when that
 * destination's minimumLevel is VERBOSE.
 */
fun ILogger.verbose(
    tag: String,
    message: String,
    context: LoggerContext? = null,
    extra: Map<String, Any>? = null
) {
    this.log(LoggerLevel.VERBOSE, tag, message, context, extra)
}

fun ILogger.debug(
    tag: String,
    message: String,
    context: LoggerContext? = null,
    extra: Map<String, Any>? = null
) {
    this.log(LoggerLevel.DEBUG, tag, message, context, extra)
}

fun ILogger.info(
    tag: String,
    message: String,
    context: LoggerContext? = null,
    extra: Map<String, Any>? = null
) {
    this.log(LoggerLevel.INFO, tag, message, context, extra)
}

fun ILogger.warning(
    tag: String,
    message: String,
    context: LoggerContext? = null,
    extra: Map<String, Any>? = null
) {
    this.log(LoggerLevel.WARNING, tag, message, context, extra)
}

fun ILogger.error(
    tag: String,
    message: String,
    context: LoggerContext? = null,
    extra: Map<String, Any>? = null
) {
    this.log(LoggerLevel.ERROR, tag, message, context, extra)
}
