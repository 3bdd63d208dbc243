package co.cyranex.hypmap.google

import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.debug
import co.cyranex.hypmap.assets.interfaces.IMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Manages the creation, removing and recreation of dynamic assets that should be displayed in the
 * google map whenever the map is moved.
 */
class DynamicViewsManager(private var map: GoogleMap, private val mapCoroutineScope: CoroutineScope) :
	GoogleMap.OnCameraIdleListener {

	private var selectedAsset: ISelectableMapAsset? = null

	private var filteringJob: Job? = null

	// Dynamic assets to display in the map.
	private val dynamicMapAssets: MutableList<IMapAsset> = mutableListOf()

	// The assets to display inside the viewport.
	private val filteredDynamicMapAssets: MutableList<IMapAsset> = mutableListOf()

	// Dictionary of the assets that are currently visible in the map mapped to their view interface.
	val dynamicMapAssetsDictionary = mutableMapOf<ISelectableMapAsset, IGoogleMapAssetView>()

	override fun onCameraIdle() {
		// After a camera move, views that stay in view are kept without redrawing.
		filterDynamicMapAssetsInViewport(false)
	}

	fun setDynamicMapAssets(assets: List<IMapAsset>) {
		// Views leave the map but stay in the dictionary; the filtering pass below redraws the
		// ones still in view and drops the rest.
		dynamicMapAssetsDictionary.values.forEach { it.removeFromMap() }
		dynamicMapAssets.clear()
		dynamicMapAssets.addAll(assets)

		filterDynamicMapAssetsInViewport(true)
	}

	fun setSelectedAsset(newSelectedAsset: ISelectableMapAsset?) {
		selectedAsset = newSelectedAsset
	}

	// region Utils

	fun updateWithMap(newMap: GoogleMap) {
		// Copy first, because setDynamicMapAssets clears dynamicMapAssets before adding the given
		// list; passing the same list would leave it empty.
		val assets = dynamicMapAssets.toList()
		cancelActiveFiltering()
		map = newMap
		setDynamicMapAssets(assets)
	}

	private fun filterDynamicMapAssetsInViewport(recreateKeptDynamicMapAssets: Boolean) {
		// With no readable bounds, no filtering is done and current views stay as they are.
		val latLngBounds = getLatLngBounds() ?: return

		// Only the latest camera position should apply; the cancelled pass stops at its next
		// suspension point.
		cancelActiveFiltering()

		val assetsSnapshot = dynamicMapAssets.toList()

		filteringJob = mapCoroutineScope.launchAndForget(Dispatchers.Default) {
			val enlargedViewport = latLngBounds.createEnlargedViewport()

			val visibleAssets = assetsSnapshot.filter {
				enlargedViewport.contains(LatLng(it.location.latitude, it.location.longitude))
			}

			// Shared lists and the dictionary are only touched on the main thread.
			withContext(Dispatchers.Main) {
				filteredDynamicMapAssets.clear()
				filteredDynamicMapAssets.addAll(visibleAssets)

				updateGoogleMapAssetViewsOnMap(recreateKeptDynamicMapAssets)
			}
		}
	}

	private fun getLatLngBounds(): LatLngBounds? {
		return try {
			map.projection.visibleRegion.latLngBounds
		} catch (e: Exception) {
			null
		}
	}

	private suspend fun updateGoogleMapAssetViewsOnMap(recreateKeptDynamicMapAssets: Boolean) {
		val mapAssetsToAdd = filteredDynamicMapAssets
			// get the dynamic assets that should be displayed in the viewport but aren't yet
			.minus(dynamicMapAssetsDictionary.keys)

		// minus returns a new list, so removing from the dictionary while iterating it is allowed.
		// The selected asset stays on the map even when outside the viewport.
		val mapAssetsToRemove = dynamicMapAssetsDictionary.keys
			//get the dynamic assets that are currently visible but shouldn't anymore
			.minus(filteredDynamicMapAssets)
			.filter { it != selectedAsset } // exclude selected asset

		mapAssetsToRemove.forEach { mapAsset ->
			logMapAsset("Removing", mapAsset.location.name)
			val mapAssetView = dynamicMapAssetsDictionary.remove(mapAsset)

			// Filtering runs on Dispatchers.Default, but map views are changed only on the main
			// thread.
			withContext(Dispatchers.Main) {
				mapAssetView?.removeFromMap()
			}
		}

		if (recreateKeptDynamicMapAssets) {
			val mapAssetsToRecreate = dynamicMapAssetsDictionary.keys
				// exclude selected asset
				.filter { it != selectedAsset }

			mapAssetsToRecreate.forEach {
				logMapAsset("Recreating", it.location.name)
				withContext(Dispatchers.Main) {
					dynamicMapAssetsDictionary[it]?.recreateOnMap(map)
				}
			}
		}

		mapAssetsToAdd.forEach { mapAsset ->
			logMapAsset("Adding", mapAsset.location.name)
			val mapAssetView = withContext(Dispatchers.Main) {
				mapAsset.addAssetViewToMap(map)
			}
			// The dictionary is keyed by ISelectableMapAsset, so only views of selectable assets
			// are tracked.
			if (mapAssetView != null && mapAsset is ISelectableMapAsset) {
				dynamicMapAssetsDictionary[mapAsset] = mapAssetView
			}
		}
	}

	private fun logMapAsset(action: String, name: String?) {
		LoggerFactory.get.debug("DynamicViewsManager", "$action mapAssetView: $name")
	}

	private fun cancelActiveFiltering() {
		if (filteringJob?.isActive == true) {
			filteringJob?.cancel()
		}
	}

	// endregion
}
