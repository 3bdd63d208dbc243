package co.cyranex.hypercast.utils.system

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls the observable if there's an
 * explicit call to setValue() or call().
 *
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private val TAG = "SingleLiveEvent"
    }

    /**
     * Set by every setValue and cleared by the first delivery, so each value reaches an observer
     * at most once.
     */
    private val mPending = AtomicBoolean(false)

    /**
     * All observers share one pending flag, so only the first wrapped observer to run receives
     * each value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer<T> { t ->
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits a null value to the observer.
     */
    fun call() {
        // Goes through setValue, so the pending flag is set even for null.
        value = null
    }
}
