/*
 * Keeps ground overlays on a Google map in step with a list of lightning clusters, drawing only
 * the clusters inside a viewport enlarged around the visible region. A new cluster list and a
 * camera-idle event both start a filter job on the given scope. The job reads a snapshot of the
 * list and replaces any earlier job. Under a mutex, it compares the filtered set with the overlays
 * already drawn. Bitmaps and overlay options are built off the main thread, while overlays are
 * added and removed on the main dispatcher.
 */
package co.cyranex.hypmap.lightning

import android.content.Context
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.hypmap.lightning.domain.LightningClusterViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LightningClustersManager(
    private val context: Context,
    val map: GoogleMap,
    private val mapCoroutineScope: CoroutineScope
) : GoogleMap.OnCameraIdleListener {
    private var clusteringJob: Job? = null
    private val clustersMutex = Mutex()
    private val lightningClusters: MutableList<LightningClusterViewModel> = mutableListOf()
    private val filteredLightningClusters: MutableList<LightningClusterViewModel> = mutableListOf()
    /**
     * Maps each drawn cluster to its overlay. Its keys are what is currently on the map, so the
     * comparison in updateClustersOnMap depends on how the cluster view models define equality.
     */
    val lightningClustersDictionary: HashMap<LightningClusterViewModel, GroundOverlay> = hashMapOf()

    fun refreshClusters(newLightningClusters: List<LightningClusterViewModel>) {
        lightningClusters.clear()
        lightningClusters.addAll(newLightningClusters)
        filterLightingClustersInViewport()
    }

    override fun onCameraIdle() {
        filterLightingClustersInViewport()
    }

    private fun filterLightingClustersInViewport() {
        val latLngBounds = map.projection.visibleRegion.latLngBounds
        // Copying the list here lets refreshClusters replace its contents later without changing
        // the list that the background filter is reading.
        val clustersSnapshot = lightningClusters.toList()
        // Cancelling the earlier job means a quick run of camera moves applies only the newest
        // viewport. Cancellation takes effect at the job's next suspension point, such as waiting
        // for the mutex or switching to Main.
        cancelActiveFiltering()
        clusteringJob = mapCoroutineScope.launchAndForget(Dispatchers.Default) {
            val visibleRegion = createEnlargedViewport(latLngBounds)

            clustersMutex.withLock {
                filteredLightningClusters.clear()
                filteredLightningClusters.addAll(clustersSnapshot.filter { visibleRegion.contains(it.latLng) })

                updateClustersOnMap()
            }
        }
    }

    suspend fun updateClustersOnMap() {
        // These are set differences by cluster equality. A cluster that is already drawn and still
        // visible is in neither set, so its overlay is left as it is.
        val clustersToCreate = filteredLightningClusters - lightningClustersDictionary.keys
        val clustersToRemove = lightningClustersDictionary.keys - filteredLightningClusters

        // Remove clusters that no longer fit the camera bounds
        clustersToRemove.forEach {
            withContext(Dispatchers.Main) {
                lightningClustersDictionary[it]?.remove()
            }
            lightningClustersDictionary.remove(it)
        }

        System.gc()

        // Add clusters that now fit the camera bounds but are not currently rendered
        clustersToCreate.forEach { lightningCluster ->
            lightningCluster.getBitmap(context)?.let { bitmap ->
                val tileOverlayOptions = GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    .position(
                        lightningCluster.latLng,
                        lightningCluster.widthInMeters(bitmap),
                        lightningCluster.heightInMeters(bitmap)
                    )
                    .zIndex(1.0f)

                withContext(Dispatchers.Main) {
                    val groundOverlay = map.addGroundOverlay(tileOverlayOptions)
                    lightningClustersDictionary[lightningCluster] = groundOverlay
                }
            }
        }

        System.gc()
    }

    private fun cancelActiveFiltering() {
        if (clusteringJob?.isActive == true)
            clusteringJob?.cancel()
    }

    private fun createEnlargedViewport(viewPortBounds: LatLngBounds): LatLngBounds {
        // This is half the corner-to-corner distance. Each corner moves outward by this amount, so
        // the new diagonal is about twice the old one.
        val diff = SphericalUtil.computeDistanceBetween(
            viewPortBounds.northeast,
            viewPortBounds.southwest
        ) * 0.5
        // This is the heading from the northeast corner toward the center, which points on past
        // the southwest corner. The opposite heading is 180 degrees away, so for example -135
        // becomes 45.
        val angleBearingNorthEast = SphericalUtil.computeHeading(viewPortBounds.northeast, viewPortBounds.center)
        val angleBearingSouthWest = if (angleBearingNorthEast >= 180) angleBearingNorthEast - 180 else angleBearingNorthEast + 180
        val southWest = SphericalUtil.computeOffset(
            viewPortBounds.southwest,
            diff,
            angleBearingNorthEast
        )
        val northEast = SphericalUtil.computeOffset(
            viewPortBounds.northeast,
            diff,
            angleBearingSouthWest
        )

        return LatLngBounds(southWest, northEast)
    }
}
