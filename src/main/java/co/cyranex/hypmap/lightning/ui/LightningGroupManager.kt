/*
 * Clusters lightning strikes on a Google map, keeping only those inside an enlarged viewport. New
 * data from refreshItems and camera stops from onCameraIdle both start a coroutine on the default
 * dispatcher. That coroutine cancels and waits for the previous one, filters the full list under
 * its lock, reloads the cluster manager and then clusters on the main dispatcher. The full list is
 * kept apart from the filtered one, so filtering never discards source data.
 */
package co.cyranex.hypmap.lightning.ui

import android.content.Context

import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.hypmap.google.LightingGroupRenderer
import co.cyranex.hypmap.lightning.domain.LightningMapItem

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.withContext

internal class LightningGroupManager(context: Context,
                                     private val map: GoogleMap,
                                     private val mapCoroutineScope: CoroutineScope)
    : ClusterManager<LightningMapItem>(context, map) {

    private lateinit var filterTask: (CoroutineScope) -> Unit
    private var groupingJob: Job? = null

    private val mapItems = ArrayList<LightningMapItem>()
    private val filteredMapItems = ArrayList<LightningMapItem>()

    private val lightingGroupRenderer = LightingGroupRenderer(context, map, this)

    init {
        renderer = lightingGroupRenderer
    }

    fun refreshItems(lightningMapItems: List<LightningMapItem>) {
        synchronized(mapItems) {
            mapItems.clear()
            mapItems.addAll(lightningMapItems)
        }
        filterLightingItemsInViewport()
    }

    override fun onCameraIdle() {
        super.onCameraIdle()
        lightingGroupRenderer.setCurrentZoomLevel(map.cameraPosition.zoom)
        filterLightingItemsInViewport()
    }


    private fun filterLightingItemsInViewport() {
        // The bounds are read here, on the calling thread, before the work moves to the default
        // dispatcher.
        val viewPortBounds = map.projection.visibleRegion.latLngBounds

        filterTask = { coroutineScope ->
            filterAndClusterTask(viewPortBounds, coroutineScope)
        }

        // This is captured before groupingJob is reassigned, so the new job can cancel and join
        // the one it replaces.
        val lastGroupingJob = groupingJob

        groupingJob = mapCoroutineScope.launchAndForget(Dispatchers.Default) {
            cancelActiveFiltering(lastGroupingJob)
            // This calls whatever task the field holds when the coroutine runs, which is the most
            // recently assigned one.
            filterTask(this)
        }
    }

    private fun filterAndClusterTask(viewPortBounds: LatLngBounds,
                                     coroutineScope: CoroutineScope) {
        val bounds = createEnlargedViewport(viewPortBounds)
        filteredMapItems.apply {
            clear()
            addAll(synchronized(mapItems) {
                mapItems.filter { mapItem ->
                    bounds.contains(mapItem.latLng)
                }
            })
        }
        // The items are replaced on this background thread, and only cluster() is sent to the main
        // dispatcher.
        clearItems()
        addItems(filteredMapItems)
        coroutineScope.launchAndForget(Dispatchers.Main) {
            // Clustering is run on the main thread
            cluster()
        }
    }

    private suspend fun cancelActiveFiltering(lastJob: Job?) {
        // NonCancellable lets the join complete even if a newer pass cancels this job in the
        // meantime.
        lastJob?.let { withContext(NonCancellable) { it.cancelAndJoin() } }
    }

    private fun createEnlargedViewport(viewPortBounds: LatLngBounds): LatLngBounds {
        // This is the distance and heading from the NE corner to the centre: half the diagonal,
        // pointing inward.
        val distance = SphericalUtil.computeDistanceBetween(viewPortBounds.northeast, viewPortBounds.center)
        val heading = SphericalUtil.computeHeading(viewPortBounds.northeast, viewPortBounds.center)

        // This flips the heading so that it points outward; for example, -135 becomes 45.
        val oppositeHeading = if (heading >= 180) {
            heading - 180
        } else {
            heading + 180
        }

        // Moving each corner half a diagonal further out roughly doubles the viewport's span in
        // both directions, so strikes just off screen are kept as well.
        val expandedSW = SphericalUtil.computeOffset(viewPortBounds.southwest, distance, heading)
        val expandedNE = SphericalUtil.computeOffset(viewPortBounds.northeast, distance, oppositeHeading)

        return LatLngBounds(expandedSW, expandedNE)
    }
}
