/*
 * Loads hub locations from a bundled raw JSON resource, parsing it with Gson, and turns them into
 * searchable map assets sorted by name. The object's initializer runs on first access, so the
 * application context must be available by then. The list is built once and never changes
 * afterward.
 */
package co.cyranex.hypercast.services.locations.domain

import android.content.Context

import co.cyranex.core.common.Coordinate
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.model.Hubs
import co.cyranex.hypmap.assets.concretes.HubMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset

import com.google.gson.Gson

import java.io.BufferedReader
import java.io.InputStreamReader

object HubsManager {

    val hubAssetList: List<ISearchableMapAsset>

    init {
        val tempList = getHubList(CyraNexApplication.applicationContext())
        // Sort hubs by name
        hubAssetList = tempList.sortedBy { it.location.name }
    }

    private fun getHubList(context: Context): List<ISearchableMapAsset> {
        val stream = context.resources.openRawResource(R.raw.hubs_list)
        // Ids come from each hub's position in the raw file before sorting, so id order does not
        // follow list order. Coordinate index 1 is passed first and index 0 second.
        val hubsArray = BufferedReader(InputStreamReader(stream)).use { Gson().fromJson(it, Array<Hubs>::class.java) }
        return hubsArray.mapIndexed { index, hubs ->
            HubMapAsset(
                "hub-$index",
                hubs.name,
                Coordinate(hubs.location.coordinates[1], hubs.location.coordinates[0])
            )
        }
    }

}
