/*
 * Declares start and stop callbacks annotated so a lifecycle owner this is registered with calls
 * them on ON_START and ON_STOP.
 */
package co.cyranex.hypercast.infra.app.applifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface IApplicationLifecycleObserver: LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground()
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground()
}
