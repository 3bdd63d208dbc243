/*
 * Passes the repository's location LiveData through unchanged and forwards refresh calls to it.
 * Observers of deviceLocation therefore see whatever state the repository posts after
 * refreshDeviceLocation.
 */
package co.cyranex.hypercast.services.devicelocation.domain

import androidx.lifecycle.LiveData
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

class DeviceLocationUseCase(private val deviceLocationDataRepository: IDeviceLocationDataRepository) :
    IDeviceLocationUseCase {

    override val deviceLocation: LiveData<StatefulData<CurrentLocationMapAsset>> =
        deviceLocationDataRepository.deviceLocation

    override fun refreshDeviceLocation() {
        deviceLocationDataRepository.refreshDeviceLocation()
    }
}
