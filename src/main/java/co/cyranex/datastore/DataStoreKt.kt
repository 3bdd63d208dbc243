/*
 * Typed helpers over IDataStore: observeData narrows the untyped StatefulData stream from
 * observeAnyData to a reified DataType. requestAndObserveData first issues requestData, then
 * observes the descriptor's key.
 */
@file:JvmName("DataStoreKt")

package co.cyranex.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.StatefulLiveDataTypeMismatchException
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading

private const val TAG = "DataStore"

// Maps the untyped stored data to DataType, reporting a type mismatch as an error.
inline fun <reified DataType> IDataStore.observeData(
    dataStoreKey: DataStoreKey
): LiveData<StatefulData<DataType>> =
    Transformations.switchMap(observeAnyData(dataStoreKey = dataStoreKey)) { statefulData ->
        val mutableLiveData = MutableLiveData<StatefulData<DataType>>()
        // Each upstream emission gets a fresh MutableLiveData, which switchMap observes in place
        // of the previous one.
        when (statefulData) {
            is StatefulData.Success ->
                if (statefulData.data is DataType) {
                    // The is-check works because DataType is reified; for generic types only the
                    // erased class is checked.
                    mutableLiveData.putData(statefulData.data as DataType)
                } else {
                    // A value of another type becomes an Error state holding the expected class
                    // and the actual value.
                    mutableLiveData.putError(
                        StatefulLiveDataTypeMismatchException(DataType::class.java, statefulData.data)
                    )
                }
            is StatefulData.Loading -> mutableLiveData.putLoading { statefulData.loadingData }
            is StatefulData.Error -> mutableLiveData.putError(statefulData.throwable)
        }
        mutableLiveData
    }

inline fun <reified DataType> IDataStore.requestAndObserveData(
    dataDescriptor: IDataDescriptor
): LiveData<StatefulData<DataType>> =
    requestData(dataDescriptor).run {
        // requestData is called first, so the request is issued before the typed LiveData is
        // built.
        observeData(
            dataStoreKey = dataDescriptor.key
        )
    }
