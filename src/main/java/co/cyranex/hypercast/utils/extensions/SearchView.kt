/*
 * Sends search text changes to a callback once typing has paused for 500 ms.
 */
package co.cyranex.hypercast.utils.extensions

import android.widget.SearchView
import com.jakewharton.rxbinding.widget.RxSearchView
import java.util.concurrent.TimeUnit
import rx.Subscription

fun SearchView.setListener(callback: (query: String) -> Unit): Subscription {
    return RxSearchView.queryTextChanges(this)
        .debounce(500, TimeUnit.MILLISECONDS)
        .skip(1)
        .map { it.toString() }
        .subscribe { callback(it) }
}
