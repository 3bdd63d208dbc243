/*
 * Exposes the device location as typed LiveData by observing the descriptor's store key. Each
 * stored state is mapped through DeviceLocationStateMapper. refreshDeviceLocation only starts a
 * request, and its outcome arrives through that same observation.
 */
package co.cyranex.hypercast.services.devicelocation.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import co.cyranex.datastore.IDataStore
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationDataRepository
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

class DeviceLocationDataRepository(
    private val dataStore: IDataStore,
    private val deviceLocationDataDescriptor: DeviceLocationDataDescriptor
) : IDeviceLocationDataRepository {

    /**
     * switchMap swaps in a new mapped LiveData on every store emission, so observers see only the
     * latest state.
     */
    override val deviceLocation: LiveData<StatefulData<CurrentLocationMapAsset>> =
        Transformations.switchMap(
            dataStore.observeAnyData(DeviceLocationDataDescriptor.dataStoreKey),
            DeviceLocationStateMapper
        )

    override fun refreshDeviceLocation() {
        dataStore.requestData(deviceLocationDataDescriptor)
    }
}
