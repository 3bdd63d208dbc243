/*
 * Adds read helpers that return a StatefulData LiveData's current data only when it holds Success,
 * otherwise null, plus a bulk removeSources for MediatorLiveData.
 */
package co.cyranex.core.statefulLiveDataUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.cyranex.statefulLiveData.core.StatefulData

val <T> LiveData<StatefulData<T>>.successData: T?
    get() = (value as? StatefulData.Success<T>)?.data

@JvmName("successDataOf")
fun <T> LiveData<StatefulData<T>>.getSuccessData(): T? = successData

fun <T> MediatorLiveData<StatefulData<T>>.removeSources(vararg resources: LiveData<*>) {
    resources.forEach {
        removeSource(it)
    }
}
