@file:JvmName("CoralogixLoggerDestinationKt")

package co.cyranex.core.logger.coralogix

import co.cyranex.core.logger.LoggerLevel

/** Maps a logger level to its Coralogix severity value. */
internal fun LoggerLevel.getCoralogixSeverity(): Int {
    // The when covers every level, so adding a LoggerLevel fails compilation until it is mapped
    // here.
    return when(this) {
        LoggerLevel.VERBOSE -> 2
        LoggerLevel.DEBUG -> 1
        LoggerLevel.INFO -> 3
        LoggerLevel.WARNING -> 4
        LoggerLevel.ERROR -> 5
    }
}
