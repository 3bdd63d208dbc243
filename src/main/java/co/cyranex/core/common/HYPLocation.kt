/*
 * Describes a place by its coordinates, with an optional name and address and a time zone that
 * stays mutable.
 */
package co.cyranex.core.common

import co.cyranex.core.date.HYPTimeZone

data class HYPLocation(val latitude: Double,
                       val longitude: Double,
                       val name: String? = null,
                       val address: String? = null,
                       var timezone: HYPTimeZone? = null
)
{
    constructor(location: HYPLocation, timezone: HYPTimeZone) : this(latitude = location.latitude,
            longitude = location.longitude,
            name = location.name,
            address = location.address,
            timezone = timezone)

    /**
     * Builds a fresh Coordinate on each access, dropping the name, address and time zone.
     */
    val coordinate get() = Coordinate(this.latitude, this.longitude)
}
