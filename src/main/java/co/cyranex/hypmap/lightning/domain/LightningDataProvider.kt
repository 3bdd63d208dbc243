/*
 * Caches the latest lightning and lightning-cluster results in a singleton and hands them to a
 * listener, either from the cache or from a fresh network fetch. getLightningData picks the path:
 * the cache when the data is less than a minute old and the call isn't forced, otherwise
 * getFromApi. The fetch cancels any running fetch and requests new lightnings and all clusters in
 * parallel. It then merges the new lightnings with the cached ones and stores the result with its
 * request time. Cancellation and failures reach the listener through the event handler attached to
 * the fetch job.
 */
package co.cyranex.hypmap.lightning.domain

import co.cyranex.api.mobileFrontend.lightning.LightningsApiFactory
import co.cyranex.api.mobileFrontend.lightning.LightningsResponse
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClustersApiFactory
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.date.SystemDate
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object LightningDataProvider {
  /**
   * Shared cache that every call reads; it is replaced only after a fetch finishes both requests.
   */
  private var lightningData: LightningData? = null
  /**
   * The one in-flight fetch, kept so that a new fetch or cancelLightningFetchIfPossible can stop
   * it.
   */
  private var lightningDataJob: Job? = null

  const val REFRESH_INTERVAL_MILLISECONDS = 60 * 1000L // One minute

  fun getLightningData(
    mapCoroutineScope: CoroutineScope,
    lightningDataListener: ILightningDataListener,
    isForced: Boolean = false
  ) {
    // A forced call always fetches; otherwise the cache is used unless it is empty or stale.
    if (!isForced && !shouldGetFreshData()) {
      getFromCache(lightningDataListener)
    } else {
      getFromApi(mapCoroutineScope, lightningDataListener)
    }
  }

  fun cancelLightningFetchIfPossible() {
    if (lightningDataJob?.isActive == true) {
      lightningDataJob?.cancel()
    }
  }

  private fun getFromCache(lightningDataListener: ILightningDataListener) {
    if (lightningData != null) {
      lightningDataListener.onLightningDataReceived(lightningData!!)
    } else {
      val err = Throwable("An error occurred while getting lightning data from cache")
      LoggerFactory.get.error(TAG, err.toString())
      lightningDataListener.onLightningDataError(err)
    }
  }

  private fun shouldGetFreshData(): Boolean {
    // Example: data requested at t=0 ms is still served from cache at 59999 ms and refetched from
    // 60000 ms on.
    return lightningData == null ||
        SystemDate.now().time - lightningData!!.requestDate.time >= REFRESH_INTERVAL_MILLISECONDS
  }

  private fun getFromApi(
    mapCoroutineScope: CoroutineScope,
    lightningDataListener: ILightningDataListener
  ) {
    // Only one fetch runs at a time, so the previous job is cancelled before the new one starts.
    cancelLightningFetchIfPossible()

    lightningDataJob =
      mapCoroutineScope.launchAndForget(
        Dispatchers.IO + createEventHandler(lightningDataListener)
      ) {

        // With cached data, the request asks only for lightnings since the newest cached
        // timestamp; with no cache, since is null.
        val lightningsRequest = async {
          LightningsApiFactory.get.getLightnings(
            since = lightningData?.let { lastTimeStamp(it) }
          )
        }

        // Clusters are requested without a since value and run concurrently with the lightnings
        // request.
        val lightningClustersRequest = async {
          LightningClustersApiFactory.get.getLightningClusters()
        }

        val newLightningResponse = lightningsRequest.await()
        // Merging reads the old cache, so it must happen before lightningData is overwritten
        // below.
        val lightnings = mergeLightningData(newLightningResponse)
        val lightningClusters = lightningClustersRequest.await()

        val newLightningData = LightningData(
          lightningsResponse = lightnings,
          lightningClusterResponse = lightningClusters,
          requestDate = SystemDate.now()
        )
        // If either await throws, this line is never reached and the previous data stays cached.
        lightningData = newLightningData

        // The listener is always notified on the main thread
        withContext(Dispatchers.Main) {
          lightningDataListener.onLightningDataReceived(newLightningData)
        }
      }
  }

  /**
   * Combines any old lightning data merges it with new data. Skips any lightning that is older than
   * VALID_LIGHTNING_THRESHOLD_MINUTES minutes.
   */
  private suspend fun mergeLightningData(newLightningsResponse: LightningsResponse):
    LightningsResponse {
      return withContext(Dispatchers.Default) {

        // With no cached list, the new response is returned unchanged and unfiltered. Otherwise
        // the old and new lists are joined, and every item, new ones included, must pass the age
        // check. Example: cached items 3 and 12 minutes old plus a new one 0 minutes old leave two
        // items.
        if (lightningData != null &&
            lightningData!!.lightningsResponse != null &&
            lightningData!!.lightningsResponse!!.lightnings != null
        ) {
          val lightnings =
            lightningData!!.lightningsResponse!!.lightnings!!.toMutableList()
          lightnings.addAll(newLightningsResponse.lightnings)
          LightningsResponse(lightnings.filter { isLightningStillValid(it) })
        } else {
          newLightningsResponse
        }
      }
    }

  private fun createEventHandler(lightningDataListener: ILightningDataListener): ConcurrentEventHandler {
    return ConcurrentEventHandler(
      {
        lightningDataListener.onLightningDataCancelled()
      },
      { _, throwable ->
        LoggerFactory.get.error(TAG, throwable.toString())
        // Errors are logged and passed on with no retry.
        lightningDataListener.onLightningDataError(throwable)
      }
    )
  }
}
