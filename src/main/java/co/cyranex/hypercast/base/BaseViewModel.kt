/*
 * Base view model that gives subclasses an Rx disposable container and a coroutine scope on the
 * main dispatcher, and tears both down when the view model is cleared.
 */
package co.cyranex.hypercast.base

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class BaseViewModel: ViewModel(), CoroutineScope {
    val compositeDisposable = CompositeDisposable()

    private val viewModelJob = Job()

    override fun onCleared() {
        super.onCleared()
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()

        // Cancelling the job cancels every coroutine launched in this scope, because the coroutine
        // context places each one under it.
        viewModelJob.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + viewModelJob

    protected fun startActivity(context: Context, nextActivity: Class<*>) {
        val intent = Intent(context, nextActivity)
        context.startActivity(intent)
    }
}
