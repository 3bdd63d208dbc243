/*
 * Turns the fused location provider's ongoing updates into a one-shot Flow that emits at most one
 * LocationResult and then ends. getDeviceLocation checks the fine-location permission, registers a
 * callback from createSingleRequestCallBack and starts a Timer. Whichever comes first closes the
 * channel: a result, an unavailability report or the timeout. awaitClose then unregisters the
 * callback and cancels the timer.
 */
package co.cyranex.hypercast.services.devicelocation.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.app.ActivityCompat
import co.cyranex.hypercast.services.devicelocation.DeviceLocationPermissionDeniedException
import co.cyranex.hypercast.services.devicelocation.DeviceLocationRequestTimeoutException
import co.cyranex.hypercast.services.devicelocation.DeviceLocationUnavailableException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * In milliseconds, so a caller that passes nothing gets ten seconds to receive a first fix before
 * the flow fails with a timeout.
 */
private const val DEFAULT_TIMEOUT = 10000L

private const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION

class DeviceLocationManager(context: Context) {

    private val appContext = context.applicationContext

    internal val fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext)

    /**
     * Shared by every call. The intervals are in milliseconds, but only the first delivery
     * matters, because the callback closes the channel after one result.
     */
    internal val locationRequest = LocationRequest.create().apply {
        interval = 60000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * The flow is cold, so each collection makes its own request and starts its own timer.
     * Failures reach the collector as the exception passed to close.
     */
    fun getDeviceLocation(timeoutMilliseconds: Long = DEFAULT_TIMEOUT): Flow<LocationResult> =
        channelFlow {
            val callback = createSingleRequestCallBack(channel)

            var timer: Timer? = null

            if (isAbleToGetLocation()) {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest, callback, Looper.getMainLooper()
                )
                timer = startLocationRequestTimeoutTimer(channel, timeoutMilliseconds)
            } else {
                channel.close(DeviceLocationPermissionDeniedException())
            }

            // Runs when the channel closes or the collector cancels, so neither the provider
            // callback nor the timer thread outlives the flow.
            awaitClose {
                fusedLocationClient.removeLocationUpdates(callback)
                timer?.cancel()
            }
        }

    internal fun isAbleToGetLocation() =
        ActivityCompat.checkSelfPermission(appContext, LOCATION_PERMISSION) == PackageManager.PERMISSION_GRANTED

    internal fun startLocationRequestTimeoutTimer(
        channel: SendChannel<LocationResult>, timeoutMilliseconds: Long
    ) =
        Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread. If a result already closed the channel, this
                    // close returns false and changes nothing.
                    channel.close(DeviceLocationRequestTimeoutException())
                }
            }, timeoutMilliseconds)
        }

    internal fun createSingleRequestCallBack(sendChannel: SendChannel<LocationResult>) =
        object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                // Only an explicit false fails the flow; a true report is ignored and the wait
                // goes on.
                if (locationAvailability?.isLocationAvailable == false) {
                    sendChannel.close(DeviceLocationUnavailableException())
                }
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Drops results that arrive after a timeout or unavailability close. trySend
                // followed by close makes the flow complete normally after exactly one element.
                if (!sendChannel.isClosedForSend) {
                    sendChannel.trySend(locationResult)
                    sendChannel.close()
                }
            }
        }
}
