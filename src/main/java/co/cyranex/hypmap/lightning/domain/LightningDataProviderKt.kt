/*
 * Holds the log tag and the helpers LightningDataProvider uses to choose where an incremental
 * fetch starts and to drop lightnings that are ten minutes old or older.
 */
@file:JvmName("LightningDataProviderKt")

package co.cyranex.hypmap.lightning.domain

import co.cyranex.api.mobileFrontend.lightning.LightningItem
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.addMinutes
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal const val TAG = "LightningDataProvider"

/**
 * We want to keep up to 10 minute old lightning data
 */
private const val VALID_LIGHTNING_THRESHOLD_MINUTES = 10

internal suspend fun lastTimeStamp(lightningData: LightningData): Date? {
  return withContext(Dispatchers.Default) {
    // Returns the newest timestamp among the cached lightnings, or null if the list is empty. The
    // response and its list must be non-null.
    lightningData.lightningsResponse!!.lightnings!!.maxByOrNull { it.timestamp.time }?.timestamp
  }
}

internal fun isLightningStillValid(lightningItem: LightningItem): Boolean {
  // The comparison is strict: an item 9 minutes old is kept, and one exactly 10 minutes old is
  // dropped.
  return lightningItem.timestamp.addMinutes(VALID_LIGHTNING_THRESHOLD_MINUTES) > SystemDate.now()
}
