/*
 * One Coralogix record: numeric severity, JSON text and the creation time.
 */
package co.cyranex.core.logger.coralogix

import co.cyranex.core.date.SystemDate

class CoralogixLogEntry(val severity: Int, val text: String) {
        val timestamp: Long = SystemDate.now().time
}
