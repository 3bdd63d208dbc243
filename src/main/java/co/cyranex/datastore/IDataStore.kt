package co.cyranex.datastore

import androidx.lifecycle.LiveData
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.statefulLiveData.core.StatefulData

interface IDataStore {
    /**
     * Runs the descriptor's request through the interceptors and puts its state on the LiveData of
     * the descriptor's key.
     */
    fun requestData(dataDescriptor: IDataDescriptor)

    fun observeAnyData(dataStoreKey: DataStoreKey): LiveData<StatefulData<Any>>
}
