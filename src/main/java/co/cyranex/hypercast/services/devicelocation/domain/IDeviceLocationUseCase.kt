/*
 * Contract for observing deviceLocation as stateful LiveData and calling refreshDeviceLocation to
 * ask the implementation to update it.
 */
package co.cyranex.hypercast.services.devicelocation.domain

import androidx.lifecycle.LiveData
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface IDeviceLocationUseCase {

    fun refreshDeviceLocation()
    val deviceLocation: LiveData<StatefulData<CurrentLocationMapAsset>>
}
