/*
 * Expands a request into one overlay tile per map tile, time step and overlay type, queues them
 * all, and drains the queue with parallel workers on the IO dispatcher. Each worker takes the tile
 * from the cache, or fetches and caches it, and then posts progress as a fraction. Once every
 * worker has finished, the collected tiles go to the listener on the main thread, unless
 * stopProcess was called. Starting a new batch cancels the running one and clears all shared
 * queues and counters.
 */
package co.cyranex.hypmap.layers

import androidx.lifecycle.MutableLiveData
import co.cyranex.core.common.OverlayType
import co.cyranex.core.concurrent.isCoroutineCancellationException
import co.cyranex.core.extensions.addMinutes
import co.cyranex.core.extensions.minutesIntervalSince
import co.cyranex.core.extensions.roundDownToMinutes
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.hypmap.layers.IOverlayTileBatchManager.IOverlayTileBatchListener
import co.cyranex.network.NetworkClientConfig
import co.cyranex.statefulLiveData.core.mutableLiveDataOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class OverlayTileBatchManager(
    private val overlayTileCache: IOverlayTileCache,
    private val weatherTileFetcher: IWeatherTileFetcher,
    private val networkClientConfig: NetworkClientConfig,
    private val scope: CoroutineScope
) : IOverlayTileBatchManager {

    /**
     * Denominator for progress; it is set before any worker starts and is reset to zero by
     * resetProcess.
     */
    private var totalOverlayTilesToProcess = 0
    /**
     * Shared work queue; each poll removes a tile, so no two workers process the same entry.
     */
    private val overlayTilesToProcess = ConcurrentLinkedQueue<MapOverlayTile>()
    /**
     * Results in completion order, not in the order the tiles were created.
     */
    private val cachedMapOverlayTiles = ConcurrentLinkedQueue<MapOverlayTile>()
    private val overlayTilesProcessed = AtomicInteger(0)
    /**
     * Once false, workers stop taking new tiles after their current one, and completeProcess skips
     * the listener; each new batch sets it back to true.
     */
    private var processEnabled = AtomicBoolean(true)
    private var batchJob: Job? = null
    override val progressPercent: MutableLiveData<Double> =
        mutableLiveDataOf(0.0)

    override fun getOverlayTiles(
        tilesToGet: List<MapTile>,
        startDate: Date,
        endDate: Date,
        overlayTypes: List<OverlayType>,
        overlayTileBatchListener: IOverlayTileBatchListener,
        minutesPerStep: Int
    ) {
        // stop the process if the dates are invalid
        if (startDate >= endDate) {
            // Returns before resetProcess, so no workers start and the listener gets whatever the
            // results queue currently holds, unless stopped.
            completeProcess(overlayTypes, overlayTileBatchListener)
            return
        }

        // Sets progressPercent with setValue, so this call must run on the main thread.
        resetProcess()

        // round down the start and end dates so there are no extra seconds/millis - we don't want any partial intervals
        val roundedDownStartDate: Date = startDate.roundDownToMinutes(minutesPerStep)
        // With 10 minutes per step, a start of 10:03 becomes 10:00 and an end of 10:27 becomes
        // 10:20.
        val roundedDownEndDate: Date = endDate.roundDownToMinutes(minutesPerStep)

        // add 1 so we always get the first time step
        val totalSteps: Int =
            (roundedDownEndDate.minutesIntervalSince(roundedDownStartDate) / minutesPerStep + 1).toInt()
        // Continuing the example, 20 minutes / 10 + 1 gives 3 steps; with 4 tiles and 2 types this
        // is 24, equal to the number of queued entries.
        totalOverlayTilesToProcess = tilesToGet.size * totalSteps * overlayTypes.size

        createOverlayTilesToProcess(
            totalSteps,
            minutesPerStep,
            tilesToGet,
            roundedDownStartDate,
            overlayTypes
        )

        batchJob = scope.launch {
            // Suspends until every worker has returned, so completion runs only after the queue is
            // drained or all workers have stopped.
            coroutineScope {
                // One worker per allowed connection; a value of zero launches none and completes
                // at once.
                for (i in 0 until networkClientConfig.maxConnectionsPerHost) {
                    launchOverlayTileProcessing(this, overlayTileBatchListener)
                }
            }

            withContext(Dispatchers.Main) {
                completeProcess(overlayTypes, overlayTileBatchListener)
            }
        }
    }

    private fun createOverlayTilesToProcess(
        totalSteps: Int,
        minutesPerStep: Int,
        tilesToGet: List<MapTile>,
        roundedStartDate: Date,
        overlayTypes: List<OverlayType>
    ) {
        // Time step is the outer loop; step i is stamped start + i × minutesPerStep, as epoch
        // milliseconds.
        for (i in 0 until totalSteps) {
            tilesToGet.forEach { mapTile ->
                overlayTypes.forEach { overlayTypeToGet ->
                    overlayTilesToProcess.add(
                        MapOverlayTile(
                            mapTile.x,
                            mapTile.y,
                            mapTile.zoom,
                            roundedStartDate.addMinutes(i * minutesPerStep).time,
                            overlayTypeToGet
                        )
                    )
                }
            }
        }
    }

    /**
     * A null tile, meaning the queue is empty, ends this worker.
     */
    private suspend fun processOverlayTile(mapOverlayTile: MapOverlayTile?) {
        val currentOverlayTile = mapOverlayTile ?: return

        // try to find the tile in the cache
        var cachedMapTileForSpecificTime =
            overlayTileCache.get(currentOverlayTile.uniqueIdentifier)

        // if it didn't exist in the cache, try to get it from the API
        if (cachedMapTileForSpecificTime == null) {
            // The fetched tile is saved under its own identifier.
            cachedMapTileForSpecificTime = weatherTileFetcher.fetch(currentOverlayTile)

            // cache it
            overlayTileCache.save(
                cachedMapTileForSpecificTime,
                cachedMapTileForSpecificTime.uniqueIdentifier
            )
        }

        // add it to the list of results
        currentCoroutineContext().ensureActive()
        // The ensureActive check just before this stops a cancelled batch from adding a tile to
        // the results.
        cachedMapOverlayTiles.add(cachedMapTileForSpecificTime)

        // update the progress
        updateOverlayTilesLeftToProcess()

        // recursively pick up the next tile to process if it's been enabled
        if (processEnabled.get()) {
            // Each call handles one tile and then calls itself with the next, until the queue is
            // empty or the process is stopped.
            processOverlayTile(overlayTilesToProcess.poll())
        }
    }

    private fun resetProcess() {
        // Cancelling first stops old workers before the shared queues are cleared for the new
        // batch.
        batchJob?.cancel()
        progressPercent.value = 0.0
        overlayTilesToProcess.clear()
        cachedMapOverlayTiles.clear()
        processEnabled.set(true)
        totalOverlayTilesToProcess = 0
        overlayTilesProcessed.set(0)
    }

    private fun completeProcess(
        overlayTypes: List<OverlayType>,
        overlayTileBatchListener: IOverlayTileBatchListener
    ) {
        // the process has been stopped, don't do anything
        if (!processEnabled.get()) {
            // A stopped batch posts no final progress and makes no listener call.
            return
        }

        progressPercent.postValue(1.0)
        overlayTileBatchListener.onOverlayTilesLoaded(
            overlayTypes,
            cachedMapOverlayTiles.toList()
        )
    }

    private fun updateOverlayTilesLeftToProcess() {
        // For example, the 6th completed tile out of 24 posts 0.25.
        progressPercent.postValue(overlayTilesProcessed.incrementAndGet()
            .toDouble() / totalOverlayTilesToProcess)
    }

    private fun launchOverlayTileProcessing(
        scope: CoroutineScope,
        overlayTileBatchListener: IOverlayTileBatchListener
    ) {
        // A failure is caught here and ends only this worker; the other workers keep going and
        // completion still runs, so the listener can get onOverlayTilesFailed and then
        // onOverlayTilesLoaded.
        scope.launch(Dispatchers.IO) {
            coroutineScope {
                try {
                    processOverlayTile(overlayTilesToProcess.poll())
                } catch (e: Throwable) {
                    // only log an exception if it's a real exception and not just a coroutine cancellation
                    if (!e.isCoroutineCancellationException()) {
                        LoggerFactory.get.error(
                            "OverlayTileBatchManager",
                            "An exception has occurred while retrieving overlay tile batch - $e"
                        )
                    }

                    withContext(Dispatchers.Main) {
                        overlayTileBatchListener.onOverlayTilesFailed(e)
                    }
                }
            }
        }
    }

    override fun stopProcess() {
        // Does not cancel the job; fetches already in flight finish and are still added to the
        // results.
        processEnabled.set(false)
    }
}
