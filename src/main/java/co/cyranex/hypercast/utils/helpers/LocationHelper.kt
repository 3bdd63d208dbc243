/*
 * Keeps process-wide location state, and init must run before getAddress or isGPSEnabled because
 * it fills the lateinit Geocoder and LocationManager they use. init first caches the fine-location
 * grant in hasPermission, and requestLocation reads that cached flag to decide whether to register
 * fused location updates on the main looper. It then loads hubs from a raw JSON resource and sorts
 * them by name, and hubList exposes that list read-only. Hubs are appended, not replaced, so each
 * init call adds the resource's entries again.
 */
package co.cyranex.hypercast.utils.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import co.cyranex.api.internalBackendApi.locations.Geometry
import co.cyranex.api.internalBackendApi.locations.GeometryType
import co.cyranex.api.internalBackendApi.locations.HypercastLocation
import co.cyranex.core.common.Coordinate
import co.cyranex.hypercast.R
import co.cyranex.hypercast.model.Hubs
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

object LocationHelper {

    private lateinit var locationManager: LocationManager
    private lateinit var geoCoder: Geocoder
    var hasPermission = false

    var userLocation: LatLng? = null

    var orgLocations: List<HypercastLocation> = listOf()

    private val hubs: ArrayList<HypercastLocation> = arrayListOf()
    val hubList: List<HypercastLocation> get() = hubs


    fun init(ctx: Context) {
        geoCoder = Geocoder(ctx, Locale.getDefault())
        locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        hasPermission(ctx)
        requestLocation(ctx)

        hubs.addAll(fetchHubList(ctx))
        hubs.sortBy { it.name }
    }

    private fun fetchHubList(ctx: Context): List<HypercastLocation> {
        val iStream: InputStream = ctx.resources.openRawResource(R.raw.hubs_list)
        val inputStream = BufferedReader(InputStreamReader((iStream)))
        // Ids come from each hub's position in the JSON file, taken before the sort in init, so
        // hub-0 is the first entry in the file, not the first by name. The second coordinate goes
        // first into Coordinate, so a hub at [10.0, 50.0] becomes Coordinate(50.0, 10.0).
        return inputStream.use { Gson().fromJson( it, Array<Hubs>::class.java) }.toList().mapIndexed { index, hub ->
            HypercastLocation(
                id = "hub-$index",
                name = hub.name,
                geometry = Geometry(
                    type = GeometryType.Hub,
                    coordinates = listOf(Coordinate(hub.location.coordinates[1], hub.location.coordinates[0]))
                )
            )
        }
    }

    @Throws(IOException::class)
    fun getAddress(position: LatLng): String {
        // With maxResults 1 the list has at most one entry. An empty result throws an
        // IOException.
        val addressList: MutableList<Address> = geoCoder.getFromLocation(
            position.latitude,
            position.longitude,
            1
        )!!
        val address = addressList.firstOrNull() ?: throw IOException("No address found")
        return address.getAddressLine(0)
    }

    /**
     * Before init this throws, since locationManager is still uninitialized.
     */
    fun isGPSEnabled() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Besides returning the grant, this overwrites the cached hasPermission flag that
     * requestLocation checks.
     */
    fun hasPermission(activity: Context): Boolean {
        hasPermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        return hasPermission
    }

    @SuppressLint("MissingPermission")
    private fun requestLocation(ctx: Context) {
        LocationRequest.create().apply {
            // Updates are asked for about every 60 s but may arrive as often as every 5 s.
            interval = 60000L
            fastestInterval = 5000L
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }.also {
            if (hasPermission) LocationServices.getFusedLocationProviderClient(ctx)
                .requestLocationUpdates(
                    it,
                    object : LocationCallback() {},
                    Looper.getMainLooper()
                )
        }
    }

}
