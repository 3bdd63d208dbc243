/*
 * shouldLog always returns false, so Logcat logging stays off.
 */
package co.cyranex.hypercast.infra.logger.logcat

object LogcatShouldLogProvider {
    fun shouldLog() = false
}
