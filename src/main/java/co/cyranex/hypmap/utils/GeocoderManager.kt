/*
 * Looks up postal addresses for a coordinate through the Android Geocoder. Both string helpers go
 * through getAddressForCoordinate, which asks for at most one result and returns null when the
 * lookup throws or finds nothing. The helpers then fall back to the coordinate's displayName or an
 * empty country code.
 */
package co.cyranex.hypmap.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import co.cyranex.core.common.Coordinate
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.info

class GeocoderManager(context: Context): IGeocoderManager
{
	// Built on first use, so creating the manager does no geocoder work.
	private val geocoder: Geocoder by lazy { Geocoder(context) }

	override fun getAddressAsString(coordinate: Coordinate): String
	{
		return getAddressForCoordinate(coordinate)?.getAddressLine(0) ?: coordinate.displayName
	}

	override fun getAddressForCoordinate(coordinate: Coordinate): Address?
	{
		var address: Address? = null

		try
		{
			val result = geocoder.getFromLocation(coordinate.latitude, coordinate.longitude, 1)
			// Null and empty results both become null, the same as a logged failure.
			address = if (!result.isNullOrEmpty()) result[0] else null
		}
		catch (exception: Exception)
		{
			LoggerFactory.get.info(TAG, "Failed to get address from geocoder - $exception")
		}

		return address
	}

	override fun getCountryCode(coordinate: Coordinate): String
	{
		return getAddressForCoordinate(coordinate)?.countryCode ?: ""
	}

	companion object
	{
		private const val TAG = "GeocoderManager"
	}
}
