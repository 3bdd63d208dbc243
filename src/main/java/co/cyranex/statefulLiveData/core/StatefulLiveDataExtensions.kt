@file:JvmName("StatefulLiveDataExtensions")

package co.cyranex.statefulLiveData.core

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

fun <T> mutableLiveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)

fun <T> mutableStatefulLiveDataOf(statefulData: StatefulData<T>): MutableLiveData<StatefulData<T>> =
    MutableLiveData(statefulData)

/**
 * Sets the value at once on the main thread, and posts it from any other thread.
 */
fun <T> MutableLiveData<T>.putValue(value: T) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        this.value = value
    } else {
        postValue(value)
    }
}

fun <T> MutableLiveData<StatefulData<T>>.putData(data: T) = putValue(StatefulData.Success(data))

fun <T> MutableLiveData<StatefulData<T>>.putError(throwable: Throwable) = putValue(StatefulData.Error(throwable))

fun <T> MutableLiveData<StatefulData<T>>.putLoading(loadingData: Any? = null) =
    putValue(StatefulData.Loading(loadingData))

fun <T> MutableLiveData<StatefulData<T>>.putLoading(loadingDataProvider: () -> Any?) =
    putLoading(loadingDataProvider.invoke())

/**
 * Maps the data of each Success; Loading and Error pass through. A null result becomes an Error.
 */
fun <T, R> LiveData<StatefulData<T>>.map(transform: (T) -> R?): LiveData<StatefulData<R>> {
    val result = MediatorLiveData<StatefulData<R>>()
    result.addSource(this) { statefulData ->
        result.value = when (statefulData) {
            is StatefulData.Success -> transform(statefulData.data)?.let { StatefulData.Success(it) }
                ?: StatefulData.Error(NullPointerException("The mapping of [${statefulData.data}] gave null"))
            is StatefulData.Loading -> StatefulData.Loading(statefulData.loadingData)
            is StatefulData.Error -> StatefulData.Error(statefulData.throwable)
            null -> return@addSource
        }
    }
    return result
}

/**
 * Emits the data of each Success and nothing for the other states.
 */
fun <T> LiveData<StatefulData<T>>.mapToLiveData(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { statefulData ->
        if (statefulData is StatefulData.Success) {
            result.value = statefulData.data
        }
    }
    return result
}

/**
 * Each Success switches to the LiveData that [transform] gives for its data; Loading and Error
 * replace the current one and pass through.
 */
fun <T, R> LiveData<StatefulData<T>>.switchMap(
    transform: (T) -> LiveData<StatefulData<R>>
): LiveData<StatefulData<R>> {
    val result = MediatorLiveData<StatefulData<R>>()
    var currentSource: LiveData<StatefulData<R>>? = null
    result.addSource(this) { statefulData ->
        currentSource?.let { result.removeSource(it) }
        currentSource = null
        when (statefulData) {
            is StatefulData.Success -> transform(statefulData.data).also { source ->
                currentSource = source
                result.addSource(source) { result.value = it }
            }
            is StatefulData.Loading -> result.value = StatefulData.Loading(statefulData.loadingData)
            is StatefulData.Error -> result.value = StatefulData.Error(statefulData.throwable)
            null -> Unit
        }
    }
    return result
}

/**
 * Hands the first value on and stops observing. Null values and [StatefulData.Loading] are
 * skipped, so a stateful LiveData is followed until its Success or Error.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    observeForever(OnceObserver(this, observer))
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: Observer<T>) {
    observe(owner, OnceObserver(this, observer))
}

private class OnceObserver<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<T>
) : Observer<T> {
    override fun onChanged(value: T?) {
        if (value == null || value is StatefulData.Loading<*>) return
        liveData.removeObserver(this)
        observer.onChanged(value)
    }
}

/**
 * Observes the data of each Success only.
 */
fun <T> LiveData<StatefulData<T>>.observeSuccess(owner: LifecycleOwner, observer: Observer<T?>) {
    observe(owner) { statefulData ->
        if (statefulData is StatefulData.Success) {
            observer.onChanged(statefulData.data)
        }
    }
}

fun <T> LiveData<StatefulData<T>>.subscribe(owner: LifecycleOwner): Subscription<T> =
    Subscription(this, owner)

/**
 * Collects a handler per state, then observes with them on [observe].
 */
class Subscription<T>(
    private val liveData: LiveData<StatefulData<T>>,
    private val owner: LifecycleOwner
) {
    private var successHandler: ((T) -> Unit)? = null
    private var loadingHandler: ((Any?) -> Unit)? = null
    private var errorHandler: ((Throwable) -> Unit)? = null

    fun onSuccess(handler: (T) -> Unit) = apply { successHandler = handler }

    fun onLoading(handler: (Any?) -> Unit) = apply { loadingHandler = handler }

    fun onError(handler: (Throwable) -> Unit) = apply { errorHandler = handler }

    fun observe() {
        liveData.observe(owner) { statefulData ->
            when (statefulData) {
                is StatefulData.Success -> successHandler?.invoke(statefulData.data)
                is StatefulData.Loading -> loadingHandler?.invoke(statefulData.loadingData)
                is StatefulData.Error -> errorHandler?.invoke(statefulData.throwable)
                null -> Unit
            }
        }
    }
}
