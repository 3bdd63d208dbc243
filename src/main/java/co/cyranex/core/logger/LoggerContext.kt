/*
 * Named set of key-value parameters sent along with each log message.
 */
package co.cyranex.core.logger

class LoggerContext(val name: String, val parameters: Map<String, Any>) {
    companion object
}
