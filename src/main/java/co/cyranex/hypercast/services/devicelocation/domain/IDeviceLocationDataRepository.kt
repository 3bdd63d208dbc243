/*
 * Contract for a source of the current-location map asset, wrapped in StatefulData, together with
 * a refresh trigger.
 */
package co.cyranex.hypercast.services.devicelocation.domain

import androidx.lifecycle.LiveData
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface IDeviceLocationDataRepository {

    fun refreshDeviceLocation()
    val deviceLocation: LiveData<StatefulData<CurrentLocationMapAsset>>
}
