/*
 * Turns a coordinate into an address, its text form, or a country code.
 */
package co.cyranex.hypmap.utils

import android.location.Address
import co.cyranex.core.common.Coordinate

interface IGeocoderManager {
    fun getAddressAsString(coordinate: Coordinate): String
    fun getAddressForCoordinate(coordinate: Coordinate): Address?
    fun getCountryCode(coordinate: Coordinate): String
}
