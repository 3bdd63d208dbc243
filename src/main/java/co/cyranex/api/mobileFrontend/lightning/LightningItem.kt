/*
 * Holds one strike entry: id, timestamp, type string and a location.
 */
package co.cyranex.api.mobileFrontend.lightning

import java.util.Date

class LightningItem(
    val id: String,
    val timestamp: Date,
    val type: String,
    val location: LightningLocation
)
