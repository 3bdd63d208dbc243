/*
 * Lets `disposables += subscription` add a Disposable to a CompositeDisposable.
 */
package co.cyranex.hypercast.utils.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}
