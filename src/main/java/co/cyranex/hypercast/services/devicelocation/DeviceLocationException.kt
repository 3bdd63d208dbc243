/*
 * Defines a sealed set of device-location errors, where each subclass fixes its text to one of the
 * private constants below. Callers can use an exhaustive `when` over the four subclasses.
 */
package co.cyranex.hypercast.services.devicelocation

sealed class DeviceLocationException(private val errorMessage: String): Exception() {

    /**
     * The message is returned from the stored string rather than passed to Exception, so its type
     * is a non-null String.
     */
    override val message: String
        get() = errorMessage
}

private const val PERMISSION_DENIED = "Permission denied. Check permissions and try again."

private const val LOCATION_UNAVAILABLE =
    "Location is unavailable. Make sure location sensor is turned on and try again."

private const val DEVICE_LOCATION_REQUEST_TIMEOUT = "Device location request timeout."

private const val UNKNOWN_ERROR = "An unknown error occurred while trying to get device location."

class DeviceLocationPermissionDeniedException : DeviceLocationException(PERMISSION_DENIED)

class DeviceLocationRequestTimeoutException : DeviceLocationException(DEVICE_LOCATION_REQUEST_TIMEOUT)

class DeviceLocationUnavailableException : DeviceLocationException(LOCATION_UNAVAILABLE)

class DeviceLocationUnknownErrorException : DeviceLocationException(UNKNOWN_ERROR)
