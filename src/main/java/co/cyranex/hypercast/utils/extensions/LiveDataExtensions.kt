/*
 * Observes LiveData until the first non-null value arrives, with an option to keep waiting through
 * loading states.
 */
package co.cyranex.hypercast.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import co.cyranex.statefulLiveData.core.StatefulData

fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: Observer<T>,
    retainForLoadingState: Boolean = true
) {
    this.observe(
        owner,
        object : Observer<T> {
            // Null values are skipped and the observer stays attached. With retainForLoadingState,
            // a StatefulData.Loading value is still forwarded but the observer is kept, so Loading
            // followed by Success delivers both and then detaches.
            override fun onChanged(t: T?) {
                t?.let {
                    if (!(t as? StatefulData<*> != null && retainForLoadingState
                                && t as? StatefulData.Loading<*> != null)) {
                        removeObserver(this)
                    }
                    observer.onChanged(t)
                }
            }
        }
    )
}
